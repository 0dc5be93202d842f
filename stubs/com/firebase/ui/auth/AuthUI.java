// Stand-in for FirebaseUI Auth (not served by Maven Central): provider configs under the names the shrunk callers use; sign-in offers Google, Facebook, guest and e-mail.
package com.firebase.ui.auth;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AuthUI {
  /** Providers this sign-in screen supports. */
  public static final Set<String> c = new HashSet<>(Arrays.asList("google.com", "facebook.com", "anonymous", "password"));
  /** Generic OAuth providers; none here. */
  public static final Set<String> d = Collections.emptySet();
  /** The application context, set by AuthUiInitProvider. */
  public static Context g;
  public final FirebaseApp a;

  private AuthUI(FirebaseApp app) {
    this.a = app;
  }

  /** getInstance(FirebaseApp). */
  public static AuthUI a(FirebaseApp app) {
    return new AuthUI(app);
  }

  public static final class IdpConfig implements Serializable {
    /** The provider id. */
    public final String a;

    public IdpConfig(String providerId, Bundle params) {
      this.a = providerId;
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof IdpConfig && a.equals(((IdpConfig) o).a);
    }

    @Override
    public int hashCode() {
      return a.hashCode();
    }

    /** GoogleBuilder. */
    public static final class c_2 {
      /** build(). */
      public IdpConfig a() {
        return new IdpConfig("google.com", new Bundle());
      }
    }
  }
}
