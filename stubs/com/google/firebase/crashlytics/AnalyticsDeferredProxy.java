// Stand-in for a Firebase Crashlytics internal (not served by Maven Central; R8 names): waits for the analytics connector.
package com.google.firebase.crashlytics;

import com.google.firebase.inject.Provider;

public class AnalyticsDeferredProxy {
    public static void a(AnalyticsDeferredProxy proxy, Provider provider) {
    }
}
