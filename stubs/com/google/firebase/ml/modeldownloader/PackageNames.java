// Stand-in for a Firebase ML model downloader internal (not served by Maven Central): the app's package name.
package com.google.firebase.ml.modeldownloader;

import android.content.Context;

public final class PackageNames {
    public static String get(Context context) {
        return context.getPackageName();
    }
}
