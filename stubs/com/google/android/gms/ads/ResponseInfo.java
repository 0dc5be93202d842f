// Stand-in for Google Mobile Ads (not served by Maven Central): names the adapter that served an ad.
package com.google.android.gms.ads;

import androidx.annotation.Nullable;

public class ResponseInfo {
    /** The adapter name of ads the AdMob stand-in serves itself. */
    public static final String ADMOB_ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";
    private final String mediationAdapterClassName;

    public ResponseInfo(@Nullable String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    @Nullable
    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
