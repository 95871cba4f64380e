// Stand-in for the Facebook Audience Network's load error (ad service); the stand-in never fails.
package com.facebook.ads;

public class AdError {
}
