// Stand-in for Firebase Cloud Messaging (not served by Maven Central): the token is made here ("fcm-" + UUID) and kept in the app's preferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {
  private final SharedPreferences store;

  private FirebaseMessaging(SharedPreferences store) {
    this.store = store;
  }

  public static FirebaseMessaging getInstance() {
    return new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext()
        .getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE));
  }

  public Task<String> getToken() {
    synchronized (FirebaseMessaging.class) {
      String token = store.getString("fcm_token", null);
      if (token == null) {
        token = "fcm-" + UUID.randomUUID();
        store.edit().putString("fcm_token", token).commit();
      }
      return Tasks.forResult(token);
    }
  }
}
