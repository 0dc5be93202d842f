// Stand-in for Firebase App Check (not served by Maven Central): an App Check token.
package com.google.firebase.appcheck;

public abstract class AppCheckToken {
}
