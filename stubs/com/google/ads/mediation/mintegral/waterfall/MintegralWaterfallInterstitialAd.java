// Stand-in for the Google Mobile Ads mediation adapters (not served by Maven Central): a Mintegral interstitial. It loads when the
// "ad_unit_id" server parameter is set; once shown it draws nothing and is reported opened, then
// closed. Callbacks run on the main looper.
package com.google.ads.mediation.mintegral.waterfall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.ads.mediation.mintegral.MintegralConstants;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public class MintegralWaterfallInterstitialAd implements MediationInterstitialAd {
    private final MediationInterstitialAdConfiguration configuration;
    private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediationInterstitialAdCallback adCallback;

    public MintegralWaterfallInterstitialAd(@NonNull MediationInterstitialAdConfiguration configuration,
                                            @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    public void loadAd() {
        boolean valid = !TextUtils.isEmpty(configuration.getServerParameters().getString("ad_unit_id"));
        mainHandler.post(() -> {
            if (valid) {
                adCallback = loadCallback.onSuccess(this);
            } else {
                loadCallback.onFailure(MintegralConstants.createAdapterError(101, "Missing or invalid ad unit ID."));
            }
        });
    }

    @Override
    public void showAd(@NonNull Context context) {
        mainHandler.post(() -> {
            if (adCallback != null) {
                adCallback.onAdOpened();
                adCallback.onAdClosed();
            }
        });
    }
}
