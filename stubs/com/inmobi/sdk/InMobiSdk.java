// Stand-in for the InMobi SDK (not served by Maven Central): init succeeds for any non-empty account id,
// telling the listener on the main looper.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        String error = TextUtils.isEmpty(accountId) ? "Account id cannot be null or empty" : null;
        new Handler(Looper.getMainLooper()).post(() -> c(listener, error));
    }

    /** Tells the listener; a null message is success. */
    public static void c(SdkInitializationListener listener, String errorMessage) {
        if (listener != null) {
            listener.onInitializationComplete(errorMessage == null ? null : new Error(errorMessage));
        }
    }
}
