// Stand-in for FirebaseUI Auth's provider check (not served by Maven Central): a provider is offered when its SDK is on the class path.
package com.firebase.ui.auth.util.data;

public final class ProviderAvailability {
  public static final boolean IS_FACEBOOK_AVAILABLE = exists("com.facebook.login.LoginManager");

  private ProviderAvailability() {
  }

  private static boolean exists(String className) {
    try {
      Class.forName(className, false, ProviderAvailability.class.getClassLoader());
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }
}
