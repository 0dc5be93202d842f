// Stand-in for a Mintegral SDK internal (not served by Maven Central; R8 name): its logger.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public final class ad {
    public static void a(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void b(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
