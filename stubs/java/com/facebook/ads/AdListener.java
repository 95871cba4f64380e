// Stand-in for the Facebook Audience Network's ad listener (ad service).
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);
}
