// Stand-in for Google Mobile Ads (not served by Maven Central): one ad format and its server parameters.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdFormat;

public class MediationConfiguration {
    private final AdFormat format;
    private final Bundle serverParameters;

    public MediationConfiguration(@NonNull AdFormat format, @NonNull Bundle serverParameters) {
        this.format = format;
        this.serverParameters = serverParameters;
    }

    @NonNull
    public AdFormat getFormat() {
        return format;
    }

    @NonNull
    public Bundle getServerParameters() {
        return serverParameters;
    }
}
