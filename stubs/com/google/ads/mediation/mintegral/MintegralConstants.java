// Stand-in for the Google Mobile Ads mediation adapters (not served by Maven Central): Mintegral adapter errors.
package com.google.ads.mediation.mintegral;

import com.google.android.gms.ads.AdError;

public final class MintegralConstants {
    public static final String ERROR_DOMAIN = "com.google.ads.mediation.mintegral";
    public static final String MINTEGRAL_SDK_ERROR_DOMAIN = "com.mbridge.msdk";

    private MintegralConstants() {
    }

    public static AdError createAdapterError(int errorCode, String errorMessage) {
        return new AdError(errorCode, errorMessage, ERROR_DOMAIN);
    }

    public static AdError createSdkError(int errorCode, String errorMessage) {
        return new AdError(errorCode, errorMessage, MINTEGRAL_SDK_ERROR_DOMAIN);
    }
}
