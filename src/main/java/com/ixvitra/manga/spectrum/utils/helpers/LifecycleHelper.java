package com.ixvitra.manga.spectrum.utils.helpers;

import android.content.Context;
import android.os.Bundle;

import eventbus.EventBus;

/**
 * Registers the host's event names on the bus while the host is resumed and hands each event to
 * the host's onEventReceived.
 */
public class LifecycleHelper implements EventBus.Receiver {
	private final ActivityOptions host;
	private EventBus receiver;

	public LifecycleHelper(ActivityOptions host) {
		this.host = host;
	}

	public void onResume() {
		// The names are read here, once the host is fully built.
		String[] keys = host.getFilterKeys();
		if (receiver == null && keys.length > 0) {
			receiver = new EventBus(this, keys);
			receiver.register();
		}
	}

	public void onPause() {
		if (receiver != null) {
			receiver.unregister();
			receiver = null;
		}
	}

	@Override
	public void onEvent(Context context, String eventName, Bundle bundle) {
		host.onEventReceived(context, eventName, bundle);
	}
}
