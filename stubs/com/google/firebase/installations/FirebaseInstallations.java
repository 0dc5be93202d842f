// Stand-in for Firebase installations (not served by Maven Central): the app only reaches it through shrunk callbacks, which do nothing here.
package com.google.firebase.installations;

public class FirebaseInstallations {
  private FirebaseInstallations() {
  }

  /** R8 name of the background registration step. */
  public static void b(FirebaseInstallations installations) {
  }

  /** R8 name of the background step that refreshes the auth token (forceRefresh). */
  public static void c(FirebaseInstallations installations, boolean forceRefresh) {
  }
}
