// Stand-in for the Facebook Audience Network's native ad listener (ad service).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
}
