package com.ixvitra.manga.spectrum.utils.helpers;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

/**
 * Fills the banner view that AdHelper.createNativeBanner already returned, once its ad loads.
 * Until then, or if loading fails, the view keeps whatever its layout was inflated with.
 */
final class NativeBannerAdListener implements NativeAdListener {
	final NativeBannerAd bannerAd;
	final View bannerView;

	NativeBannerAdListener(NativeBannerAd bannerAd, View bannerView) {
		this.bannerAd = bannerAd;
		this.bannerView = bannerView;
	}

	public void onAdLoaded(Ad ad) {
		AdHelper.bindNativeBannerAd(this.bannerAd, this.bannerView);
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
