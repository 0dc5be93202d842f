// Stand-in for a Google Mobile Ads SDK internal (not served by Maven Central; R8 name): its logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzea {
    public static void zzf(String tag, String message) {
        Log.w(tag, message);
    }
}
