// Stand-in for the Facebook Audience Network's ad (ad service).
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
