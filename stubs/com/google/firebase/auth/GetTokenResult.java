// Stand-in for Firebase Auth (not served by Maven Central): an ID token and the claims read from it.
package com.google.firebase.auth;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenResult {
  private final String token;
  private final JSONObject claims;

  GetTokenResult(String token) {
    this.token = token;
    try {
      this.claims = IdTokens.claims(token);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public String getToken() {
    return token;
  }

  /** Seconds since the epoch. */
  public long getExpirationTimestamp() {
    return claims.optLong("exp");
  }

  public String getSignInProvider() {
    return claims.optJSONObject("firebase").optString("sign_in_provider", null);
  }
}
