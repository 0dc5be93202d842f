// Stand-in for Google Mobile Ads (not served by Maven Central): the state of one adapter.
package com.google.android.gms.ads.initialization;

import androidx.annotation.NonNull;

public interface AdapterStatus {
    @NonNull
    State getInitializationState();

    @NonNull
    String getDescription();

    int getLatency();

    enum State {
        NOT_READY,
        READY
    }
}
