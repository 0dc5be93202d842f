// Stand-in for Google Mobile Ads (not served by Maven Central): an interstitial loaded by an adapter.
package com.google.android.gms.ads.mediation;

import android.content.Context;

import androidx.annotation.NonNull;

public interface MediationInterstitialAd {
    void showAd(@NonNull Context context);
}
