// Stand-in for a Firebase App Check internal (not served by Maven Central; R8 names): refreshes the token.
package com.google.firebase.appcheck.internal;

public class DefaultTokenRefresher {
    public static void b(DefaultTokenRefresher refresher, Exception error) {
    }
}
