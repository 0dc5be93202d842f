// Stand-in for a Firebase Realtime Database internal (not served by Maven Central): supplies auth tokens.
package com.google.firebase.database.core;

public interface TokenProvider {
    interface GetTokenCompletionListener {
    }

    interface TokenChangeListener {
    }
}
