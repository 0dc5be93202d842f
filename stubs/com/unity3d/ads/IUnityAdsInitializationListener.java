// Stand-in for Unity Ads / LevelPlay (not served by Maven Central): told when Unity Ads has started.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
