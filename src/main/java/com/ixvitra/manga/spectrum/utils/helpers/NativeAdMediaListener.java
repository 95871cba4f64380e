package com.ixvitra.manga.spectrum.utils.helpers;

import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * Binds the native media ad into its container through AdHelper.bindNativeAd once the ad loads.
 * Errors and all other callbacks are ignored, so a failed load leaves the container untouched.
 */
final class NativeAdMediaListener implements NativeAdListener {
	final NativeAd nativeAd;
	final ViewGroup container;

	NativeAdMediaListener(NativeAd nativeAd, ViewGroup container) {
		this.nativeAd = nativeAd;
		this.container = container;
	}

	public void onAdLoaded(Ad ad) {
		AdHelper.bindNativeAd(this.nativeAd, this.container);
	}

	public void onError(Ad ad, AdError error) {
	}

	public void onAdClicked(Ad ad) {
	}

	public void onLoggingImpression(Ad ad) {
	}

	public void onMediaDownloaded(Ad ad) {
	}
}
