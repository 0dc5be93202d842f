// Stand-in for the Google Mobile Ads mediation adapters (not served by Maven Central): the Mintegral adapter; it starts the SDK
// with the first app id and app key of the configurations and loads waterfall interstitials.
package com.google.ads.mediation.mintegral;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.ads.mediation.mintegral.waterfall.MintegralWaterfallInterstitialAd;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.List;

/**
 * Starts the Mintegral SDK with the app id and key of the first configuration, or nulls when the
 * list is empty, and passes the SDK's result to the callback; interstitials go to the waterfall
 * stub.
 */
public class MintegralMediationAdapter extends Adapter {
    public static final String TAG = MintegralMediationAdapter.class.getSimpleName();

    @Override
    public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback,
                           @NonNull List<MediationConfiguration> list) {
        Bundle serverParameters = list.isEmpty() ? new Bundle() : list.get(0).getServerParameters();
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        sdk.init(sdk.getMBConfigurationMap(serverParameters.getString("app_id"), serverParameters.getString("app_key")), context,
                new SDKInitStatusListener() {
                    @Override
                    public void onInitSuccess() {
                        initializationCompleteCallback.onInitializationSucceeded();
                    }

                    @Override
                    public void onInitFail(String errorMessage) {
                        initializationCompleteCallback.onInitializationFailed(errorMessage);
                    }
                });
    }

    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        // Fixed at 16.0.0 in this stub, unlike the real adapter, which reports its own release
        // version.
        return new VersionInfo(16, 0, 0);
    }

    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(16, 0, 0);
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
                                   @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        new MintegralWaterfallInterstitialAd(mediationInterstitialAdConfiguration, callback).loadAd();
    }
}
