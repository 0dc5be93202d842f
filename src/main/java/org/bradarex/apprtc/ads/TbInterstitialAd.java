package org.bradarex.apprtc.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

/**
 * Interstitial loaded through the ad networks set up by TbMobileAds, tried in their configured
 * order. A network is tried only when it is ready and maps the AdMob ad unit to one of its own; when
 * no network serves the ad, it is loaded from AdMob directly.
 */
public class TbInterstitialAd extends InterstitialAd implements MediationInterstitialAdCallback {
    private final MediationInterstitialAd mediationAd;

    private TbInterstitialAd(MediationInterstitialAd mediationAd, String adapterClassName) {
        super(new ResponseInfo(adapterClassName));
        this.mediationAd = mediationAd;
    }

    /**
     * With nextNetwork false the networks are tried from the first one; with true, from the one
     * after TbMobileAds.lastTriedAdNetworkIndex, as after a failed load.
     */
    public static void load(final Activity context, final String adUnitId, final AdRequest adRequest,
                            final InterstitialAdLoadCallback callback, boolean nextNetwork) {
        int start = nextNetwork ? TbMobileAds.lastTriedAdNetworkIndex + 1 : 0;
        for (int i = start; i < TbMobileAds.adNetworks.size(); i++) {
            final TbMobileAds.AdNetwork adNetwork = TbMobileAds.adNetworks.get(i);
            String networkAdUnitId = adNetwork.adUnitIdsMap.get(adUnitId);
            if (adNetwork.adapter == null || adNetwork.state != AdapterStatus.State.READY || networkAdUnitId == null) {
                continue;
            }
            TbMobileAds.lastTriedAdNetworkIndex = i;
            // The network's own ad unit goes under "ad_unit_id", next to its account keys.
            Bundle serverParameters = new Bundle(adNetwork.config);
            serverParameters.putString("ad_unit_id", networkAdUnitId);
            MediationInterstitialAdConfiguration configuration = new MediationInterstitialAdConfiguration(context, networkAdUnitId,
                    serverParameters, new Bundle(), false, null, -1, -1, null, null);
            adNetwork.adapter.loadInterstitialAd(configuration, new MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>() {
                @NonNull
                @Override
                public MediationInterstitialAdCallback onSuccess(@NonNull MediationInterstitialAd mediationAd) {
                    TbInterstitialAd ad = new TbInterstitialAd(mediationAd, adNetwork.adapter.getClass().getName());
                    callback.onAdLoaded(ad);
                    return ad;
                }

                @Override
                public void onFailure(@NonNull AdError adError) {
                    load(context, adUnitId, adRequest, callback, true);
                }
            });
            return;
        }
        TbMobileAds.lastTriedAdNetworkIndex = -1;
        InterstitialAd.load(context, adUnitId, adRequest, callback);
    }

    @Override
    public void show(@NonNull Activity activity) {
        mediationAd.showAd(activity);
    }

    @Override
    public void onAdOpened() {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
    }

    @Override
    public void onAdClosed() {
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }

    @Override
    public void onAdFailedToShow(@NonNull AdError adError) {
        if (callback != null) {
            callback.onAdFailedToShowFullScreenContent(adError);
        }
    }
}
