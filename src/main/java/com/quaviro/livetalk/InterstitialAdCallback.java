/*
 * Full-screen content callback for an AppOpenAdManager's ad: dismissal and failure to show both
 * clear the stored ad and the showing flag, tell the loader the ad is gone, then load the next ad
 * for the same activity. A shown ad stamps the application's last impression time in epoch
 * milliseconds.
 */
package com.quaviro.livetalk;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Date;

public final class InterstitialAdCallback extends FullScreenContentCallback {
    public final MyApplication.AppOpenAdManager owner;
    public final MyApplication.AdCallback loader;
    public final Activity activity;

    /**
     * The loader is taken as a WrappedAdCallback but stored as a MyApplication.AdCallback.
     */
    public InterstitialAdCallback(MyApplication.AppOpenAdManager owner, WrappedAdCallback loader, Activity activity) {
        super();
        this.owner = owner;
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.owner.appOpenAd = null;
        this.owner.isShowing = false;
        this.loader.onAdDismissed();
        this.owner.loadAd(this.activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError e) {
        this.owner.appOpenAd = null;
        this.owner.isShowing = false;
        this.loader.onAdDismissed();
        this.owner.loadAd(this.activity);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        this.owner.application.lastAdImpressionTime = (new Date()).getTime();
    }

}
