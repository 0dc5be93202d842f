// Stand-in for the ironSource / LevelPlay SDK (not served by Maven Central): the assets of a native ad.
package com.ironsource.mediationsdk.ads.nativead;

public abstract class AdapterNativeAdData {
}
