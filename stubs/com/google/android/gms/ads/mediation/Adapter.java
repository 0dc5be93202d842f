// Stand-in for Google Mobile Ads (not served by Maven Central): the base of mediation adapters; one that
// does not load interstitials reports that as a load failure.
package com.google.android.gms.ads.mediation;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

public abstract class Adapter {
    public abstract void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback,
                                    @NonNull List<MediationConfiguration> mediationConfigurations);

    @NonNull
    public abstract VersionInfo getVersionInfo();

    @NonNull
    public abstract VersionInfo getSDKVersionInfo();

    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
                                   @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        callback.onFailure(new AdError(7, getClass().getSimpleName() + " does not support interstitial ads.", MobileAds.ERROR_DOMAIN));
    }
}
