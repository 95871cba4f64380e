// Stand-in for the Facebook Audience Network's native banner ad (ad service): a blank ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /** A blank ad has nothing to open, so the views stay as they are. */
    public void registerViewForInteraction(View adView, AdIconView icon, List<View> clickableViews) {
    }
}
