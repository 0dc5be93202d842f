// Stand-in for Firebase common (not served by Maven Central): the app options; no project settings are needed here.
package com.google.firebase;

public final class FirebaseOptions {
}
