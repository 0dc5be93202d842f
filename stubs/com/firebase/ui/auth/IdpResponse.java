// Stand-in for FirebaseUI Auth (not served by Maven Central): the sign-in outcome carried in the result intent.
package com.firebase.ui.auth;

import android.content.Intent;

import java.io.Serializable;

public class IdpResponse implements Serializable {
  static final String EXTRA = "extra_idp_response";
  private final String providerType;
  /** Whether the account was created by this sign-in. */
  public final boolean e;
  /** The error, null on success. */
  public final FirebaseUiException f;

  IdpResponse(String providerType, boolean newUser, FirebaseUiException error) {
    this.providerType = providerType;
    this.e = newUser;
    this.f = error;
  }

  /** fromResultIntent(Intent). */
  public static IdpResponse b(Intent intent) {
    return intent == null ? null : (IdpResponse) intent.getSerializableExtra(EXTRA);
  }

  /** getProviderType(). */
  public String e() {
    return providerType;
  }
}
