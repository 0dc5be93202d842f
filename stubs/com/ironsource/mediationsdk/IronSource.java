// Stand-in for the ironSource / LevelPlay SDK (not served by Maven Central): init completes at once; a banner loads
// when asked; loadInterstitial makes an interstitial ready, and showing it draws nothing and
// reports it opened, shown and closed. Listeners are told on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

/**
 * Keeps one interstitial's state in static fields shared by every caller, and every listener call
 * is posted to the main looper, so none arrives inside the calling method. Loading sets the ready
 * flag; showing clears it, so each load allows one show, and showing before a load reports error
 * 509.
 */
public class IronSource {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean interstitialReady = false;
    private static LevelPlayInterstitialListener interstitialListener;

    private IronSource() {
    }

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL,
        BANNER,
        NATIVE_AD
    }

    public static void init(Activity activity, String appKey, InitializationListener listener, AD_UNIT... adUnits) {
        MAIN.post(() -> {
            if (listener != null) {
                listener.onInitializationComplete();
            }
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        // Every banner load succeeds and the placement name is ignored, unlike the real SDK, which
        // can report a failed load.
        MAIN.post(banner::onLoaded);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        MAIN.post(() -> {
            interstitialReady = true;
            if (interstitialListener != null) {
                interstitialListener.onAdReady(new AdInfo());
            }
        });
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void showInterstitial(String placementName) {
        MAIN.post(() -> {
            LevelPlayInterstitialListener listener = interstitialListener;
            AdInfo adInfo = new AdInfo();
            if (!interstitialReady) {
                if (listener != null) {
                    listener.onAdShowFailed(new IronSourceError(509, "No ads to show"), adInfo);
                }
                return;
            }
            interstitialReady = false;
            if (listener != null) {
                listener.onAdOpened(adInfo);
                listener.onAdShowSucceeded(adInfo);
                listener.onAdClosed(adInfo);
            }
        });
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
