// Stand-in for the ironSource / LevelPlay SDK (not served by Maven Central): a native ad; no native ads are loaded, so
// the load results a and b stand for are dropped.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class LevelPlayNativeAd {
    public static void b(LevelPlayNativeAd nativeAd, IronSourceError error) {
    }

    public static void f(LevelPlayNativeAd nativeAd, AdapterNativeAdData data, AdapterNativeAdViewBinder binder, AdInfo adInfo) {
    }
}
