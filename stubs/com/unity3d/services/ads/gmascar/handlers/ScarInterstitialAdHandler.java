// Stand-in for Unity Ads internals (not served by Maven Central): receives the events of a interstitial ad.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarInterstitialAdHandler {
}
