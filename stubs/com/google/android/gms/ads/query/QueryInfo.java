// Stand-in for Google Mobile Ads (not served by Maven Central): a signal query for an ad format; the query
// is the format name and a random id, handed to the callback on the main looper.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.util.UUID;

public class QueryInfo {
    private final String query;

    QueryInfo(String query) {
        this.query = query;
    }

    public static void generate(@NonNull Context context, @NonNull AdFormat format, AdRequest request,
                                @NonNull QueryInfoGenerationCallback callback) {
        QueryInfo queryInfo = new QueryInfo(format.name() + ":" + UUID.randomUUID());
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(queryInfo));
    }

    @NonNull
    public String getQuery() {
        return query;
    }
}
