// Stand-in for the device's push delivery (no SDK counterpart): pulls the pushes the backend stand-in queued for this app's token (GET <root>/fcm/pull?token=, root from livetalk.api.root without _ah/api/) and hands each to every MESSAGING_EVENT service of the manifest.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

public final class MessagingHost {
  private MessagingHost() {
  }

  /** Delivers on a worker thread, as the host does, and returns the number of pushes once all are handled. */
  public static int deliverPending(Context context) throws Exception {
    Context app = context.getApplicationContext();
    String root = System.getProperty("livetalk.api.root");
    if (root == null) {
      return 0;
    }
    String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
    List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
        new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
    FutureTask<Integer> delivery = new FutureTask<>(() -> {
      HttpURLConnection connection = (HttpURLConnection) new URL(root.replace("_ah/api/", "")
          + "fcm/pull?token=" + URLEncoder.encode(token, "UTF-8")).openConnection();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      try (InputStream in = connection.getInputStream()) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
          body.write(buffer, 0, n);
        }
      } finally {
        connection.disconnect();
      }
      JSONArray pushes = new JSONArray(new String(body.toByteArray(), StandardCharsets.UTF_8));
      for (int i = 0; i < pushes.length(); i++) {
        JSONObject push = pushes.getJSONObject(i);
        Map<String, String> data = new HashMap<>();
        for (Iterator<String> keys = push.keys(); keys.hasNext(); ) {
          String key = keys.next();
          data.put(key, push.getString(key));
        }
        for (ResolveInfo info : services) {
          FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(info.serviceInfo.name).newInstance();
          service.attach(app);
          service.onCreate();
          service.onMessageReceived(new RemoteMessage(data));
          service.onDestroy();
        }
      }
      return pushes.length();
    });
    new Thread(delivery, "FirebaseMessaging-delivery").start();
    return delivery.get();
  }
}
