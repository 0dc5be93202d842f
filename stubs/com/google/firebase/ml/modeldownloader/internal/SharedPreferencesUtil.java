// Stand-in for a Firebase ML model downloader internal (not served by Maven Central): injected into the downloader, which does not use it here.
package com.google.firebase.ml.modeldownloader.internal;

public class SharedPreferencesUtil {
}
