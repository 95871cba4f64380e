/*
 * Loads native, native-banner and interstitial ads from the com.facebook.ads SDK and binds each
 * loaded ad to app layouts. Each loader creates the ad, attaches a listener holding the ad and its
 * target view, and calls loadAd(). The listener's onAdLoaded then calls back into bindNativeAd or
 * bindNativeBannerAd, or shows the interstitial. The two native loaders do nothing for users who
 * are not free users, and scheduleAdRefresh starts a repeating AdRefreshTask that posts serve_ad
 * events.
 */
package com.ixvitra.manga.spectrum.utils.helpers;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;

import java.util.ArrayList;
import java.util.List;

public class AdHelper {
	/**
	 * Returns the inflated banner right away, before the ad has loaded, or null when
	 * App.isFreeUser() is false. With attach true, LayoutInflater returns container itself rather
	 * than the new view, so the listener later searches the whole container for the ad views.
	 */
	public static View createNativeBanner(ViewGroup container, boolean attach) {
		if (App.isFreeUser()) {
			View bannerView = LayoutInflater.from(container.getContext())
					.inflate(R.layout.ad_native_banner, container, attach);
			NativeBannerAd bannerAd = new NativeBannerAd(container.getContext(), container.getContext().getString(R.string.fb_ad_mative_banner));
			bannerAd.setAdListener(new NativeBannerAdListener(bannerAd, bannerView));
			bannerAd.loadAd();
			return bannerView;
		} else {
			return null;
		}
	}

	/**
	 * Uses a Handler bound to the calling thread's Looper, so it must run on such a thread. The
	 * first event fires after one minute, and each call starts its own self-repeating chain.
	 */
	public static void scheduleAdRefresh() {
		Handler handler = new Handler();
		handler.postDelayed(new AdRefreshTask(handler), 60000L);
	}

	/**
	 * Shows the ad as soon as it loads, through InterstitialAdListenerImpl. Unlike the native
	 * loaders, it does not check App.isFreeUser().
	 */
	public static void showInterstitial(Context context) {
		InterstitialAd interstitialAd = new InterstitialAd(context, context.getString(R.string.fb_ad_interstitial));
		interstitialAd.setAdListener(new InterstitialAdListenerImpl(interstitialAd));
		interstitialAd.loadAd();
	}

	public static void loadNativeAd(ViewGroup container) {
		if (App.isFreeUser()) {
			NativeAd nativeAd = new NativeAd(container.getContext(), container.getContext().getString(R.string.fb_ad_mative_media));
			nativeAd.setAdListener(new NativeAdMediaListener(nativeAd, container));
			nativeAd.loadAd();
		}
	}

	/**
	 * Called from NativeAdMediaListener once the ad has loaded. unregisterView() drops any earlier
	 * binding before the ad is registered again. The layout is inflated and attached into
	 * container, and the ad-choices view goes at index 0 so it leads its container.
	 */
	static void bindNativeAd(NativeAd nativeAd, ViewGroup container) {
		nativeAd.unregisterView();
		LayoutInflater.from(container.getContext()).inflate(R.layout.ad_native_media, container);
		LinearLayout adChoicesContainer = container.findViewById(R.id.ad_choices_container);
		AdChoicesView adChoicesView = new AdChoicesView(container.getContext(), nativeAd, true);
		adChoicesContainer.addView(adChoicesView, 0);
		AdIconView nativeAdIcon = container.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = container.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = container.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = container.findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = container.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = container.findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = container.findViewById(R.id.native_ad_call_to_action);
		nativeAdTitle.setText(nativeAd.getAdvertiserName());
		nativeAdBody.setText(nativeAd.getAdBodyText());
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
		// INVISIBLE rather than GONE keeps the button's space in the layout.
		nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
		// Only the title and call-to-action are registered as clickable; the media and icon views
		// are handed over separately.
		List<View> clickableViews = new ArrayList();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		nativeAd.registerViewForInteraction(container, nativeAdMedia, nativeAdIcon, clickableViews);
	}

	/**
	 * Does the same binding as bindNativeAd, but into the banner view that is already inflated,
	 * with an icon view and no media view.
	 */
	static void bindNativeBannerAd(NativeBannerAd nativeBannerAd, View view) {
		nativeBannerAd.unregisterView();
		LinearLayout adChoicesContainer = view.findViewById(R.id.ad_choices_container);
		TextView nativeBannerAdTitle = view.findViewById(R.id.native_ad_title);
		TextView nativeBannerAdSocialContext = view.findViewById(R.id.native_ad_social_context);
		TextView sponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
		AdIconView nativeBannerAdIconView = view.findViewById(R.id.native_icon_view);
		Button nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);
		AdChoicesView adChoicesView = new AdChoicesView(view.getContext(), nativeBannerAd, true);
		adChoicesContainer.addView(adChoicesView, 0);
		nativeBannerAdTitle.setText(nativeBannerAd.getAdvertiserName());
		nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeBannerAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
		sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
		List<View> clickableViews = new ArrayList();
		clickableViews.add(nativeBannerAdTitle);
		clickableViews.add(nativeAdCallToAction);
		nativeBannerAd.registerViewForInteraction(view, nativeBannerAdIconView, clickableViews);
	}

	/**
	 * Attaches the banner to parent and discards the returned view; for non-free users nothing is
	 * added.
	 */
	public static void inflateBanner(ViewGroup parent) {
		AdHelper.createNativeBanner(parent, true);
	}
}
