// Stand-in for the Facebook Audience Network's interstitial (ad service): loads a blank ad on the main looper; showing it only records that it was shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean shown;
    private final Context context;
    private static final List<Context> shownOn = new ArrayList<>();

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    /** For tests: how many interstitials were shown on this context. */
    public static int shownOn(Context context) {
        return Collections.frequency(shownOn, context);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows nothing; a loaded ad counts as shown once. */
    public boolean show() {
        if (!loaded || shown) return false;
        shown = true;
        shownOn.add(context);
        return true;
    }
}
