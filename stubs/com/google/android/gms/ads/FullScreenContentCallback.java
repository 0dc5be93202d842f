// Stand-in for Google Mobile Ads (not served by Maven Central): the events of a shown full-screen ad.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
