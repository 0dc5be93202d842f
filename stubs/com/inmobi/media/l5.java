// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): its logger.
package com.inmobi.media;

import android.util.Log;

public class l5 {
    public void a(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void b(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public void c(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
