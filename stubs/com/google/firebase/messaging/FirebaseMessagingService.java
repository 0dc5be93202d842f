// Stand-in for Firebase Cloud Messaging (not served by Maven Central): the service base class; MessagingHost attaches and drives it as the host would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
  void attach(Context context) {
    attachBaseContext(context);
  }

  public void onMessageReceived(RemoteMessage message) {
  }

  public void onNewToken(String token) {
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
