// Stand-in for Google Mobile Ads (not served by Maven Central): the events an adapter's interstitial reports.
package com.google.android.gms.ads.mediation;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;

public interface MediationInterstitialAdCallback {
    void onAdOpened();

    void onAdClosed();

    void onAdFailedToShow(@NonNull AdError adError);
}
