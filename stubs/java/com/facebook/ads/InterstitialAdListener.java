// Stand-in for the Facebook Audience Network's interstitial listener (ad service).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
}
