// Stand-in for FirebaseUI Auth (not served by Maven Central): a sign-in error with its code (0 unknown, 1 no network).
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
  /** The error code. */
  public final int a;

  public FirebaseUiException(int code) {
    super("Sign-in error " + code);
    this.a = code;
  }
}
