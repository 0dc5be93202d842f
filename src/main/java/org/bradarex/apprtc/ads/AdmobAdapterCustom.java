/*
 * Provides a Google Mobile Ads mediation adapter that serves interstitials by loading them through
 * the Google Mobile Ads SDK itself. initialize only starts a new thread running a g_2 task built
 * from the adapter, the number 14, the context and the callback. startMobileAds, reachable through
 * the static initializeMobileAds, reports success to the mediation callback once
 * MobileAds.initialize completes. loadInterstitialAd reads the ad unit id from the server
 * parameters, loads an InterstitialAd, and wraps the result so the mediation layer can show it
 * later. Load errors are passed to the mediation callback unchanged.
 */
package org.bradarex.apprtc.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.g_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.List;

public class AdmobAdapterCustom extends Adapter {
    public static final String TAG = "AdmobAdapterCustom";

    /**
     * Holds a loaded InterstitialAd and exposes only showAd, which is the one call the mediation
     * layer needs from it.
     */
    public static class AdmobMediationInterstitialAdCustom implements MediationInterstitialAd {
        private final InterstitialAd interstitialAd;

        public AdmobMediationInterstitialAdCustom(InterstitialAd interstitialAd) {
            this.interstitialAd = interstitialAd;
        }

        @Override
        public void showAd(@NonNull Context context) {
            // The context must be an Activity because InterstitialAd.show takes one; any other
            // Context makes this cast throw ClassCastException.
            interstitialAd.show((Activity) context);
        }
    }

    @Override
    public void initialize(@NonNull Context context,
                           @NonNull InitializationCompleteCallback initializationCompleteCallback,
                           @NonNull List<MediationConfiguration> list) {
        // The task runs on a fresh thread, so initialize returns at once. The list of mediation
        // configurations is not read.
        new Thread(new g_2(this, 14, context, initializationCompleteCallback)).start();
    }

    @Override
    @NonNull
    public VersionInfo getSDKVersionInfo() {
        // Fixed version numbers reported to the mediation layer; nothing in this class reads them
        // back.
        return new VersionInfo(0, 0, 1);
    }

    @Override
    @NonNull
    public VersionInfo getVersionInfo() {
        return new VersionInfo(0, 0, 22);
    }

    /**
     * Static entry into the private startMobileAds, with the adapter passed in explicitly so it
     * can be called from outside the class.
     */
    public static void initializeMobileAds(AdmobAdapterCustom adapter, Context context, InitializationCompleteCallback initializationCompleteCallback) {
        adapter.startMobileAds(context, initializationCompleteCallback);
    }

    private void startMobileAds(Context context, final InitializationCompleteCallback initializationCompleteCallback) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                // Success is reported without inspecting initializationStatus, so per-adapter
                // states inside it do not affect the outcome.
                initializationCompleteCallback.onInitializationSucceeded();
            }
        });
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, final @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        // The ad unit id comes from the "ad_unit_id" server parameter, and each load builds a
        // fresh AdRequest with no extra targeting.
        InterstitialAd.load(mediationInterstitialAdConfiguration.getContext(), mediationInterstitialAdConfiguration.getServerParameters().getString("ad_unit_id"), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                callback.onFailure(loadAdError);
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Only a successfully loaded ad is wrapped; the wrapper is what the mediation
                // layer later calls showAd on.
                callback.onSuccess(new AdmobMediationInterstitialAdCustom(interstitialAd));
            }
        });
    }
}
