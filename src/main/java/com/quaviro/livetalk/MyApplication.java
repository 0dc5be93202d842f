/*
 * Tracks the foreground activity and manages one app-open ad for the whole process. Activity start
 * callbacks record the current activity, and the process onStart asks the inner AppOpenAdManager
 * to preload an ad. showAdIfAvailable is the display entry point: it either calls back at once or
 * marks an ad as showing and hands off after a one-second delay. Whether loading happens at all
 * depends on setAppOpenAdsEnabled, and whether an ad shows depends on the interval set by
 * setIntervalBetweenAds.
 */
package com.quaviro.livetalk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Arrays;

public class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    private static final String LOG_TAG = "MyApplication";
    /**
     * Not updated while an ad is showing, so it keeps pointing at the activity from before the ad.
     */
    private Activity currentActivity;
    private AppOpenAdManager appOpenAdManager;
    /**
     * A value of -1 means no interval has been set, and then showAdIfAvailable never shows an ad.
     * Any other value is in milliseconds.
     */
    private long intervalBetweenAdsInMillis;
    /**
     * A value of -1 means no impression has been recorded yet, so the first ad is allowed once an
     * interval is set.
     */
    long lastAdImpressionTime;
    /**
     * Starts false, and loadAd does nothing until it is enabled.
     */
    private boolean isAppOpenAdsEnabled;

    public MyApplication() {
        this.intervalBetweenAdsInMillis = -1L;
        this.lastAdImpressionTime = -1L;
        this.isAppOpenAdsEnabled = false;
    }

    private void initializeAdSDKs() {
        MobileAds.initialize(this, (initializationStatus) -> {
        });

        // Registers the listed devices as test devices with the Mobile Ads SDK, so they receive
        // test ads.
        MobileAds.setRequestConfiguration((new RequestConfiguration.Builder()).setTestDeviceIds(Arrays.asList("DCBCD846A90E77EA3E9A65B12CFD2DE4", "87FB79846E4B3C1C81DB620F2FBB653C", "A5CE1741D8BCAD9689F42BBFA61E44A0", "F54F40C83202FCDCA96952531DA7DE00", "FC427A8A47A1F44B36EC560839ED971E", "BF6E36F9EFEC75FE1CA49DF2E3616605", "A83A3545233DE16F3BC553C53267860D", "607FDD588276F2FD2B7468C6DE268715", "01B80C45BC48772B642EDA113A69C0A4", "61B4666B837ABFA497318B3CE44017C7", "D38B5FD9466A94C6948112910AB51A6D", "9E493AEAB98CF0393036F9F125F353D9", "CC593EE66EB38C83EDFA2F0FAD331219", "D3EEBE6D132E9BE9599A0A9B5A924A70", "E863F08440A1B58FA9886E0BC69E4142", "FCF56852AD1497F955CC1B6156527F86", "A248104DB4D9B4E7B265611802D56B70")).build());
    }

    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    public void onActivityStarted(@NonNull Activity activity) {
        if (!this.appOpenAdManager.isShowing) {
            this.currentActivity = activity;
        }

    }

    public void onActivityResumed(@NonNull Activity activity) {
    }

    public void onActivityStopped(@NonNull Activity activity) {
    }

    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    public void onActivityPaused(@NonNull Activity activity) {
    }

    /**
     * Registers this object both for activity callbacks and for process lifecycle events, then
     * creates the ad manager that those callbacks use.
     */
    public void onCreate() {
        super.onCreate();
        this.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.appOpenAdManager = new AppOpenAdManager();
    }

    /**
     * Preloads whenever the process comes to the foreground, so an ad may be ready by the next
     * showAdIfAvailable call.
     */
    public void onStart(@NonNull LifecycleOwner owner) {
        androidx.lifecycle.b_2.e(this, owner);
        this.appOpenAdManager.loadAd(this.currentActivity);
    }

    public void setAppOpenAdsEnabled(boolean isAppOpenAdsEnabled) {
        this.isAppOpenAdsEnabled = isAppOpenAdsEnabled;
    }

    /**
     * The input is in seconds and -1 is kept as the "unset" marker. For example, 30 is stored as
     * 30,000 ms.
     */
    public void setIntervalBetweenAds(long intervalBetweenAdsInMillis) {
        if (intervalBetweenAdsInMillis == -1L) {
            this.intervalBetweenAdsInMillis = intervalBetweenAdsInMillis;
        } else {
            this.intervalBetweenAdsInMillis = intervalBetweenAdsInMillis * 1000L;
        }

    }

    /**
     * While an ad is showing, the call does nothing and the callback is not run. With no fresh ad,
     * the callback runs at once and a load starts for later. With an interval of 30,000, a last
     * impression at 100,000 and now at 125,000, the ad does not show because 125,000 < 130,000,
     * and the callback runs.
     */
    public void showAdIfAvailable(@NonNull Activity activity, AdCallback callback) {
        AppOpenAdManager appOpenAdManager = this.appOpenAdManager;
        WrappedAdCallback wrappedCallback = new WrappedAdCallback(callback);
        if (!appOpenAdManager.isShowing) {
            if (!appOpenAdManager.isAdAvailable()) {
                wrappedCallback.onAdDismissed();
                appOpenAdManager.loadAd(activity);
            } else {
                // Show only when an interval is set and it has passed since the last impression
                boolean intervalElapsed;
                if (this.intervalBetweenAdsInMillis != -1L) {
                    // Uses the same time source as loadTimeMillis in AppOpenAdManager.
                    long now = android.support.v4.media.c_2.c();
                    if (this.lastAdImpressionTime != -1L) {
                        intervalElapsed = now >= this.intervalBetweenAdsInMillis + this.lastAdImpressionTime;
                    } else {
                        intervalElapsed = true;
                    }
                } else {
                    intervalElapsed = false;
                }
                if (!intervalElapsed) {
                    wrappedCallback.onAdDismissed();
                } else {
                    // isShowing is set before the delay, so further calls during that second take
                    // the early exit instead of showing a second ad.
                    appOpenAdManager.appOpenAd.setFullScreenContentCallback(new InterstitialAdCallback(appOpenAdManager, wrappedCallback, activity));
                    appOpenAdManager.isShowing = true;
                    // The next step runs 1000 ms later on the main thread, built from the manager
                    // and the activity.
                    new Handler(Looper.getMainLooper())
                            .postDelayed(new androidx.constraintlayout.motion.widget.a_2(6, appOpenAdManager, activity), 1000L);
                }
            }
        }
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        androidx.lifecycle.b_2.a(this, owner);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        androidx.lifecycle.b_2.b(this, owner);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        androidx.lifecycle.b_2.c(this, owner);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        androidx.lifecycle.b_2.d(this, owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        androidx.lifecycle.b_2.f(this, owner);
    }

    public interface AdCallback {
        void onAdDismissed();
    }

    /**
     * Holds at most one loaded ad, plus flags that stop parallel loads and overlapping shows.
     */
    public final class AppOpenAdManager {
        public final MyApplication application = MyApplication.this;
        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false;
        public boolean isShowing = false;
        public long loadTimeMillis = 0L;

        AppOpenAdManager() {
        }

        /**
         * An ad counts only if it is loaded and less than 14,400,000 ms (four hours) old. An ad
         * loaded at 0 is still valid at 14,399,999 and expired at 14,400,000.
         */
        public final boolean isAdAvailable() {
            boolean available;
            if (this.appOpenAd != null && (android.support.v4.media.c_2.c() - this.loadTimeMillis < 14400000L)) {
                available = true;
            } else {
                available = false;
            }

            return available;
        }

        public final void loadAd(Context context) {
            if (MyApplication.this.isAppOpenAdsEnabled) {
                // isLoading blocks a second request while one is in flight, and a fresh ad makes a
                // new load unnecessary.
                if (!this.isLoading && !this.isAdAvailable()) {
                    this.isLoading = true;
                    AppOpenAd.load(context, "ca-app-pub-0000000000000000/0000000000", (new AdRequest.Builder()).build(), 1, new AppOpenAd.AppOpenAdLoadCallback() {
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Clearing the flag on failure lets the next loadAd call try again.
                            AppOpenAdManager.this.isLoading = false;
                        }

                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            AppOpenAdManager.this.appOpenAd = ad;
                            AppOpenAdManager.this.isLoading = false;
                            // The load time starts the freshness window checked by isAdAvailable.
                            AppOpenAdManager.this.loadTimeMillis = android.support.v4.media.c_2.c();
                        }
                    });
                }
            }
        }
    }
}
