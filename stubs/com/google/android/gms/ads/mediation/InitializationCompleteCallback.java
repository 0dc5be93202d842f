// Stand-in for Google Mobile Ads (not served by Maven Central): told when an adapter has initialized.
package com.google.android.gms.ads.mediation;

import androidx.annotation.NonNull;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(@NonNull String error);
}
