// Stand-in for the Firebase Realtime Database (not served by Maven Central): an in-process tree of values with paths, one per FirebaseApp; listeners hear on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the whole tree in memory, so data lasts only as long as the process and reaches no other
 * device, unlike the hosted database.
 */
public class FirebaseDatabase {
  private static FirebaseDatabase instance;
  private final FirebaseApp app;
  private final Map<String, Object> root = new TreeMap<>();
  private final List<Object[]> listeners = new ArrayList<>();

  private FirebaseDatabase(FirebaseApp app) {
    this.app = app;
    Map<String, Object> info = new TreeMap<>();
    // Only serverTimeOffset, fixed at zero, is kept under .info; the service also reports
    // .info/connected.
    info.put("serverTimeOffset", 0.0);
    root.put(".info", info);
  }

  public static synchronized FirebaseDatabase getInstance() {
    FirebaseApp app = FirebaseApp.getInstance();
    if (instance == null || instance.app != app) {
      instance = new FirebaseDatabase(app);
    }
    return instance;
  }

  public DatabaseReference getReference(String path) {
    return new DatabaseReference(this, String.join("/", path.split("/+")).replaceAll("^/|/$", ""));
  }

  synchronized void set(String path, Object value) {
    String[] keys = path.split("/");
    Map<String, Object> node = root;
    for (int i = 0; i < keys.length - 1; i++) {
      Object child = node.get(keys[i]);
      if (!(child instanceof Map)) {
        if (value == null) {
          break;
        }
        child = new TreeMap<String, Object>();
        node.put(keys[i], child);
      }
      node = (Map<String, Object>) child;
    }
    if (value == null) {
      node.remove(keys[keys.length - 1]);
    } else {
      node.put(keys[keys.length - 1], value);
    }
    for (Object[] entry : listeners) {
      String other = (String) entry[0];
      if (path.equals(other) || path.startsWith(other + "/") || other.startsWith(path + "/")) {
        post(other, (ValueEventListener) entry[1], false);
      }
    }
  }

  synchronized Object get(String path) {
    Object node = root;
    for (String key : path.split("/")) {
      node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
    }
    return DataSnapshot.copy(node);
  }

  synchronized void listen(String path, ValueEventListener listener, boolean once) {
    if (!once) {
      listeners.add(new Object[] {path, listener});
    }
    post(path, listener, once);
  }

  synchronized void unlisten(ValueEventListener listener) {
    for (Iterator<Object[]> it = listeners.iterator(); it.hasNext(); ) {
      if (it.next()[1] == listener) {
        it.remove();
      }
    }
  }

  private void post(String path, ValueEventListener listener, boolean once) {
    DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), get(path));
    new Handler(Looper.getMainLooper()).post(() -> {
      if (once || isListening(listener)) {
        listener.onDataChange(snapshot);
      }
    });
  }

  private synchronized boolean isListening(ValueEventListener listener) {
    for (Object[] entry : listeners) {
      if (entry[1] == listener) {
        return true;
      }
    }
    return false;
  }
}
