// Stand-in for Firebase Auth ID tokens (not served by Maven Central): HS256 JWTs with the uid (sub, user_id), name, iat, exp and firebase.sign_in_provider, valid one hour.
package com.google.firebase.auth;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for tokens the Firebase service signs with RS256 under Google's keys: these are HS256,
 * signed and checked with a key built into the app, so only code holding that key can verify them.
 */
public final class IdTokens {
  private static final byte[] KEY = "livetalk stand-in token key".getBytes(StandardCharsets.UTF_8);
  private static final String HEADER = encode("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));

  private IdTokens() {
  }

  public static String sign(String uid, String name, String provider) {
    long now = System.currentTimeMillis() / 1000;
    try {
      JSONObject claims = new JSONObject().put("sub", uid).put("user_id", uid).put("name", name)
          .put("iat", now).put("exp", now + 3600).put("firebase", new JSONObject().put("sign_in_provider", provider));
      String body = HEADER + "." + encode(claims.toString().getBytes(StandardCharsets.UTF_8));
      return body + "." + encode(mac(body));
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The token's uid, or null when the token is malformed, wrongly signed or expired. */
  public static String verifyUid(String token) {
    try {
      String[] parts = token.split("\\.");
      if (parts.length != 3 || !MessageDigest.isEqual(mac(parts[0] + "." + parts[1]), Base64.getUrlDecoder().decode(parts[2]))) {
        return null;
      }
      JSONObject claims = claims(token);
      return claims.getLong("exp") > System.currentTimeMillis() / 1000 ? claims.getString("sub") : null;
    } catch (RuntimeException | JSONException e) {
      return null;
    }
  }

  static JSONObject claims(String token) throws JSONException {
    return new JSONObject(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8));
  }

  private static String encode(byte[] bytes) {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
  }

  private static byte[] mac(String body) {
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
      return mac.doFinal(body.getBytes(StandardCharsets.UTF_8));
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
