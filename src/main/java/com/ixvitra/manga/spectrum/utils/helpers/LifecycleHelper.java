package com.ixvitra.manga.spectrum.utils.helpers;

import android.content.Context;
import android.os.Bundle;

import d.c.a.a_2;

/**
 * Registers the host's event names on the bus while the host is resumed and hands each event to
 * the host's onInflateExtra.
 */
public class LifecycleHelper implements a_2.a_3 {
	private final ActivityOptions host;
	private a_2 receiver;

	public LifecycleHelper(ActivityOptions host) {
		this.host = host;
	}

	public void onResume() {
		// The names are read here, once the host is fully built.
		String[] keys = host.getFilterKeys();
		if (receiver == null && keys.length > 0) {
			receiver = new a_2(this, keys);
			receiver.a();
		}
	}

	public void onPause() {
		if (receiver != null) {
			receiver.b();
			receiver = null;
		}
	}

	@Override
	public void a(Context context, String eventName, Bundle bundle) {
		host.onInflateExtra(context, eventName, bundle);
	}
}
