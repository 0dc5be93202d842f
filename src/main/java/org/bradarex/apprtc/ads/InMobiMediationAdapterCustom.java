/*
 * Plugs InMobi interstitials into the Google Mobile Ads mediation Adapter interface. initialize
 * looks through the mediation configurations for an account id, starts the InMobi SDK with it, and
 * reports the asynchronous outcome to the given callback. loadInterstitialAd builds an
 * InMobiInterstitial for a numeric placement id and starts loading it. Its listener hands a
 * wrapper to the load callback on success, keeps the event callback that onSuccess returns, and
 * forwards display and dismiss events through it.
 */
package org.bradarex.apprtc.ads;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.List;

/**
 * Mediation adapter that starts the InMobi SDK with the "accountid" server parameter and loads
 * InMobi interstitials for the placement id in the "ad_unit_id" server parameter.
 */
public class InMobiMediationAdapterCustom extends Adapter {
    public static final String TAG = "InMobiMediationAdapterCustom";

    /**
     * Wraps a loaded InMobiInterstitial so it can be handed to the mediation load callback.
     */
    public static class InMobiMediationInterstitialAdCustom implements MediationInterstitialAd {
        /**
         * Held so that showAd can display the ad that was already loaded. The context passed to
         * showAd is not used.
         */
        private final InMobiInterstitial interstitialAd;

        public InMobiMediationInterstitialAdCustom(InMobiInterstitial interstitialAd) {
            this.interstitialAd = interstitialAd;
        }

        @Override
        public void showAd(@NonNull Context context) {
            interstitialAd.show();
        }
    }

    @Override
    public void initialize(@NonNull Context context,
                           @NonNull final InitializationCompleteCallback initializationCompleteCallback,
                           @NonNull List<MediationConfiguration> list) {
        // The first non-empty account id of the configurations is used.
        String accountId = null;
        for (MediationConfiguration mediationConfiguration : list) {
            String value = mediationConfiguration.getServerParameters().getString("accountid");
            // TextUtils.isEmpty covers both a missing key (getString returns null) and an empty
            // value, so such configurations are skipped.
            if (!TextUtils.isEmpty(value)) {
                accountId = value;
                break;
            }
        }
        // Fails without starting the SDK when the list is empty or no configuration has an account
        // id.
        if (accountId == null) {
            initializationCompleteCallback.onInitializationFailed("Missing or invalid Account ID.");
            return;
        }
        InMobiSdk.init(context, accountId, null, error -> {
            // The SDK reports its result asynchronously; a null error means it started.
            if (error == null) {
                initializationCompleteCallback.onInitializationSucceeded();
            } else {
                initializationCompleteCallback.onInitializationFailed(error.getMessage());
            }
        });
    }

    @Override
    @NonNull
    public VersionInfo getSDKVersionInfo() {
        // Both version methods report the same fixed version.
        return new VersionInfo(0, 0, 1);
    }

    @Override
    @NonNull
    public VersionInfo getVersionInfo() {
        return new VersionInfo(0, 0, 1);
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
                                   @NonNull final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        long placementId;
        try {
            // Long.parseLong also throws NumberFormatException for null, so a missing ad_unit_id
            // and a non-numeric one both end in this failure.
            placementId = Long.parseLong(mediationInterstitialAdConfiguration.getServerParameters().getString("ad_unit_id"));
        } catch (NumberFormatException e) {
            callback.onFailure(new AdError(101, "Missing or invalid Placement ID.", TAG));
            return;
        }
        InMobiInterstitial interstitialAd = new InMobiInterstitial(mediationInterstitialAdConfiguration.getContext(), placementId,
                new InterstitialAdEventListener() {
                    // Set only when the load succeeds. Display and dismiss events that come before
                    // that are dropped by the null checks.
                    private MediationInterstitialAdCallback adCallback;

                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
                        // onSuccess returns the callback for later ad events. This listener keeps
                        // it to report opening and closing.
                        adCallback = callback.onSuccess(new InMobiMediationInterstitialAdCustom(ad));
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiInterstitial ad, @NonNull InMobiAdRequestStatus status) {
                        // Only the load callback hears of the failure; no retry happens here.
                        callback.onFailure(new AdError(3, status.getMessage(), TAG));
                    }

                    @Override
                    public void onAdDisplayed(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
                        if (adCallback != null) {
                            adCallback.onAdOpened();
                        }
                    }

                    @Override
                    public void onAdDismissed(@NonNull InMobiInterstitial ad) {
                        if (adCallback != null) {
                            adCallback.onAdClosed();
                        }
                    }
                });
        // Loading is asynchronous, so the result arrives through the listener above and not from
        // this call.
        interstitialAd.load();
    }
}
