// Stand-in for Google Mobile Ads (not served by Maven Central): what an adapter needs to load an interstitial.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Keeps only context and server parameters, ignoring other arguments the SDK class exposes through
 * getters.
 */
public class MediationInterstitialAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;

    public MediationInterstitialAdConfiguration(@NonNull Context context, @NonNull String bidResponse, @NonNull Bundle serverParameters,
                                                @NonNull Bundle mediationExtras, boolean isTesting, @Nullable Location location,
                                                int taggedForChildDirectedTreatment, int taggedForUnderAgeTreatment,
                                                @Nullable String maxAdContentRating, @Nullable String watermark) {
        this.context = context;
        this.serverParameters = serverParameters;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public Bundle getServerParameters() {
        return serverParameters;
    }
}
