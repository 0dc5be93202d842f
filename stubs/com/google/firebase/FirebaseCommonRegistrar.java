// Stand-in for a Firebase common internal (not served by Maven Central; R8 names): library versions read from the app context.
package com.google.firebase;

import android.content.Context;
import android.os.Build;

public final class FirebaseCommonRegistrar {
    // Target SDK of the app.
    public static String a(Context context) {
        return String.valueOf(context.getApplicationInfo().targetSdkVersion);
    }

    // Device name.
    public static String b(Context context) {
        return Build.DEVICE;
    }
}
