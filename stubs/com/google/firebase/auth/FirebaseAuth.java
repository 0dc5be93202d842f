// Stand-in for Firebase Auth (not served by Maven Central): signs in a local user kept in the app's preferences; Google and Facebook keep one uid per provider on this device, guests get a new one.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * Signs in without any server, keeping the user in this app's preferences, and getInstance builds
 * a new object on each call over that store, where the SDK returns one instance per app.
 */
public class FirebaseAuth {
  private final SharedPreferences store;

  private FirebaseAuth(SharedPreferences store) {
    this.store = store;
  }

  public static FirebaseAuth getInstance() {
    return new FirebaseAuth(FirebaseApp.getInstance().getApplicationContext()
        .getSharedPreferences("com.google.firebase.auth.api.Store", Context.MODE_PRIVATE));
  }

  public FirebaseUser getCurrentUser() {
    return store.getString("uid", null) == null ? null : new FirebaseUser(store);
  }

  public Task<AuthResult> signInAnonymously() {
    FirebaseUser user = getCurrentUser();
    boolean guest = user != null && "anonymous".equals(user.provider);
    return signIn(store, guest ? user.getUid() : UUID.randomUUID().toString().replace("-", "").substring(0, 28), "anonymous", null);
  }

  public Task<AuthResult> signInWithCredential(AuthCredential credential) {
    String uid = store.getString("uid_" + credential.getProvider(), UUID.randomUUID().toString().replace("-", "").substring(0, 28));
    return signIn(store, uid, credential.getProvider(), credential.displayName);
  }

  static Task<AuthResult> signIn(SharedPreferences store, String uid, String provider, String name) {
    long now = System.currentTimeMillis();
    store.edit().putString("uid", uid).putString("provider", provider).putString("name", name)
        .putString("uid_" + provider, uid).putLong("created_" + uid, store.getLong("created_" + uid, now))
        .putLong("signedIn", now).remove("token").commit();
    FirebaseUser user = new FirebaseUser(store);
    return Tasks.forResult(() -> user);
  }
}
