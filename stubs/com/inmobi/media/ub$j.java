// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;

public final class ub$j {
    // The touch is not consumed.
    public static boolean a(View view, MotionEvent event) {
        return false;
    }

    // Allows the location request.
    public static void a(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, true, false);
    }

    // Refuses the location request.
    public static void b(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, false, false);
    }

    public static void a(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    public static void b(JsResult result, DialogInterface dialog, int which) {
        result.cancel();
    }

    public static void c(JsResult result, DialogInterface dialog, int which) {
        result.cancel();
    }
}
