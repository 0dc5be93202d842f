// Stand-in for Firebase Remote Config (not served by Maven Central): serves the defaults the app sets (XML <defaultsMap> or a map) as typed values, kept on the device across starts as the SDK keeps them; there is no server, so fetchAndActivate completes at once with them.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
  private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
  private static FirebaseRemoteConfig instance;
  private final FirebaseApp app;
  private final Map<String, String> values = new ConcurrentHashMap<>();
  private final SharedPreferences store;
  private volatile long fetchTimeMillis = -1L;

  private FirebaseRemoteConfig(FirebaseApp app) {
    this.app = app;
    this.store = app.getApplicationContext().getSharedPreferences("frc_default_values", Context.MODE_PRIVATE);
    for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
      values.put(entry.getKey(), String.valueOf(entry.getValue()));
    }
  }

  public static synchronized FirebaseRemoteConfig getInstance() {
    FirebaseApp app = FirebaseApp.getInstance();
    if (instance == null || instance.app != app) {
      instance = new FirebaseRemoteConfig(app);
    }
    return instance;
  }

  public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    return Tasks.forResult(null);
  }

  public Task<Void> setDefaultsAsync(int resourceId) {
    Map<String, Object> defaults = new HashMap<>();
    try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId)) {
      String tag = null;
      String key = null;
      String value = null;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = parser.getName();
        } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
          key = parser.getText();
        } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
          value = parser.getText();
        } else if (event == XmlPullParser.END_TAG) {
          tag = null;
          if ("entry".equals(parser.getName()) && key != null) {
            defaults.put(key.trim(), value == null ? "" : value);
            key = null;
            value = null;
          }
        }
      }
    } catch (Exception e) {
      return Tasks.forException(e);
    }
    return setDefaultsAsync(defaults);
  }

  public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
    SharedPreferences.Editor editor = store.edit();
    for (Map.Entry<String, Object> entry : defaults.entrySet()) {
      values.put(entry.getKey(), String.valueOf(entry.getValue()));
      editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
    }
    editor.commit();
    return Tasks.forResult(null);
  }

  public Task<Boolean> fetchAndActivate() {
    fetchTimeMillis = System.currentTimeMillis();
    return Tasks.forResult(true);
  }

  public FirebaseRemoteConfigInfo getInfo() {
    return new FirebaseRemoteConfigInfo(fetchTimeMillis);
  }

  public String getString(String key) {
    String value = values.get(key);
    return value == null ? "" : value;
  }

  public boolean getBoolean(String key) {
    return TRUE.matcher(getString(key).trim()).matches();
  }

  public long getLong(String key) {
    try {
      return Long.parseLong(getString(key).trim());
    } catch (NumberFormatException e) {
      return 0L;
    }
  }

  public double getDouble(String key) {
    try {
      return Double.parseDouble(getString(key).trim());
    } catch (NumberFormatException e) {
      return 0.0;
    }
  }

  /** R8 name of the continuation that makes the activated container the current one. */
  public static Task<Void> e(ConfigContainer container) {
    return Tasks.forResult(null);
  }

  /** R8 name of the continuation that passes on a fetch response. */
  public static Task<Void> c(ConfigFetchHandler.FetchResponse response) {
    return Tasks.forResult(null);
  }

  /** R8 name of the continuation that activates fetched values; nothing is ever fetched here. */
  public static Task<Boolean> h(Task fetchedTask, Task activatedTask) {
    return Tasks.forResult(false);
  }

  /** R8 name of the continuation that activates after a fetch. */
  public static Task<Boolean> i(FirebaseRemoteConfig config, Task fetchTask) {
    return Tasks.forResult(false);
  }
}
