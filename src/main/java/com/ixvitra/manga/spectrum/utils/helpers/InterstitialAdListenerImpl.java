package com.ixvitra.manga.spectrum.utils.helpers;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Shows the held interstitial once it has loaded and ignores every other callback, so a failed
 * load simply shows nothing.
 */
final class InterstitialAdListenerImpl implements InterstitialAdListener {
	final InterstitialAd ad;

	InterstitialAdListenerImpl(InterstitialAd ad) {
		this.ad = ad;
	}

	public void onAdLoaded(Ad ad) {
		// Checks the held ad's own state, not the callback argument, before calling show().
		if (this.ad.isAdLoaded()) {
			this.ad.show();
		}
	}

	public void onError(Ad ad, AdError error) {
	}

	public void onAdClicked(Ad ad) {
	}

	public void onLoggingImpression(Ad ad) {
	}

	public void onInterstitialDisplayed(Ad ad) {
	}

	public void onInterstitialDismissed(Ad ad) {
	}
}
