// Stand-in for a Firebase Realtime Database internal (not served by Maven Central; R8 names): App Check tokens.
package com.google.firebase.database.android;

import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.inject.Provider;

import java.util.concurrent.ExecutorService;

public final class AndroidAppCheckTokenProvider {
    public static void b(ExecutorService executor, TokenProvider.TokenChangeListener listener, Provider provider) {
    }

    public static void e(TokenProvider.GetTokenCompletionListener listener, AppCheckTokenResult result) {
    }
}
