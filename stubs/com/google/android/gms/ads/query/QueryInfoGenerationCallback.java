// Stand-in for Google Mobile Ads (not served by Maven Central): told of a generated query.
package com.google.android.gms.ads.query;

import androidx.annotation.NonNull;

public abstract class QueryInfoGenerationCallback {
    public void onSuccess(@NonNull QueryInfo queryInfo) {
    }

    public void onFailure(@NonNull String errorMessage) {
    }
}
