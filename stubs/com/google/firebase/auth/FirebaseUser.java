// Stand-in for Firebase Auth (not served by Maven Central): the signed-in local user; ID tokens come from IdTokens and are reused until they expire.
package com.google.firebase.auth;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

/**
 * The user is read from preferences when built, and getEmail always gives null, unlike the SDK.
 */
public class FirebaseUser implements UserInfo {
  private final SharedPreferences store;
  private final String uid;
  final String provider;
  private final String name;

  FirebaseUser(SharedPreferences store) {
    this.store = store;
    this.uid = store.getString("uid", null);
    this.provider = store.getString("provider", null);
    this.name = store.getString("name", null);
  }

  @Override
  public String getUid() {
    return uid;
  }

  @Override
  public String getProviderId() {
    return "firebase";
  }

  public String getDisplayName() {
    return name;
  }

  public String getEmail() {
    return null;
  }

  public List<? extends UserInfo> getProviderData() {
    if ("anonymous".equals(provider)) {
      return Collections.emptyList();
    }
    return Collections.singletonList(new UserInfo() {
      @Override
      public String getUid() {
        return uid;
      }

      @Override
      public String getProviderId() {
        return provider;
      }
    });
  }

  public FirebaseUserMetadata getMetadata() {
    return new FirebaseUserMetadata(store.getLong("created_" + uid, 0L), store.getLong("signedIn", 0L));
  }

  public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
    synchronized (store) {
      String token = store.getString("token", null);
      if (forceRefresh || token == null || new GetTokenResult(token).getExpirationTimestamp() <= System.currentTimeMillis() / 1000) {
        token = IdTokens.sign(uid, name, provider);
        store.edit().putString("token", token).apply();
      }
      return Tasks.forResult(new GetTokenResult(token));
    }
  }

  public Task<AuthResult> linkWithCredential(AuthCredential credential) {
    // Linking replaces the stored provider rather than adding one, so getProviderData then lists
    // only the new one.
    return FirebaseAuth.signIn(store, uid, credential.getProvider(), credential.displayName);
  }
}
