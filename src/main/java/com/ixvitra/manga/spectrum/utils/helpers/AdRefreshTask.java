/*
 * A runnable that, each time it runs, sends serve_ad when the user is not logged out or is a free
 * user, then reposts itself on the same handler.
 */
package com.ixvitra.manga.spectrum.utils.helpers;

import android.os.Handler;

import com.ixvitra.manga.spectrum.App;

import eventbus.EventBus;

final class AdRefreshTask implements Runnable {
	final Handler handler;

	AdRefreshTask(Handler handler) {
		this.handler = handler;
	}

	public void run() {
		if (!App.isLoggedOut() || App.isFreeUser()) {
			EventBus.send("serve_ad");
		}
		// repeats every ten minutes
		handler.postDelayed(this, 600000L);
	}
}
