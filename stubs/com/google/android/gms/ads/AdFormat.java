// Stand-in for Google Mobile Ads (not served by Maven Central): ad formats.
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    UNKNOWN
}
