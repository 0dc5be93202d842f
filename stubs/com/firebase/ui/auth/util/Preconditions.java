// Stand-in for FirebaseUI Auth's preconditions (not served by Maven Central).
package com.firebase.ui.auth.util;

public final class Preconditions {
  private Preconditions() {
  }

  public static <T> T checkNotNull(T value, String message) {
    if (value == null) {
      throw new NullPointerException(message);
    }
    return value;
  }
}
