// Stand-in for Firebase App Check (not served by Maven Central): the result of a token request.
package com.google.firebase.appcheck;

public abstract class AppCheckTokenResult {
}
