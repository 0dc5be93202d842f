// Stand-in for a Firebase Realtime Database internal (not served by Maven Central; R8 names): auth tokens.
package com.google.firebase.database.android;

import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.database.core.TokenProvider;

public final class AndroidAuthTokenProvider {
    public static void b(TokenProvider.GetTokenCompletionListener listener, GetTokenResult result) {
    }

    public static void e(TokenProvider.GetTokenCompletionListener listener, Exception error) {
    }
}
