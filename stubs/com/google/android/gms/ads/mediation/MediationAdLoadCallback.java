// Stand-in for Google Mobile Ads (not served by Maven Central): told of an adapter's ad load; success
// returns the callback the ad reports its events to.
package com.google.android.gms.ads.mediation;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    @NonNull
    MediationAdCallbackT onSuccess(@NonNull MediationAdT mediationAd);

    void onFailure(@NonNull AdError adError);
}
