// Stand-in for Google Mobile Ads (not served by Maven Central): a load error; code 1 is an invalid request.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class LoadAdError extends AdError {
    public LoadAdError(int code, @NonNull String message, @NonNull String domain) {
        super(code, message, domain);
    }

    /** Code 1: the request has no ad unit id. */
    public static LoadAdError invalidRequest() {
        return new LoadAdError(1, "Invalid request: the ad unit id is missing.", MobileAds.ERROR_DOMAIN);
    }
}
