package org.bradarex.apprtc;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Timer;
import java.util.TimerTask;

import app.dispatch.IndexedTask;

/**
 * Keeps the latest activity markers of the call screens and watches the main thread: each marker
 * posts a check there (unless one is pending), and a check still not run after 5 s reports an ANR
 * with the markers. The marker list starts over every numOfCallsToResetStackTrace markers; a value
 * of 0 or less never resets it.
 */
public class AnrTracker {
  private static final long ANR_TIMEOUT_MS = 5000;
  public static boolean enabled = true;
  public static int numOfCallsToResetStackTrace = 5;
  private static AnrTracker instance;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final StringBuilder markers = new StringBuilder();
  private int markersSinceReset, checksPosted, checksRun;
  private Timer watchdog;

  public static synchronized AnrTracker getInstance() {
    if (instance == null)
      instance = new AnrTracker();
    return instance;
  }

  public synchronized void logActivity(int activityId) {
    if (!enabled)
      return;
    if (numOfCallsToResetStackTrace > 0 && markersSinceReset >= numOfCallsToResetStackTrace) {
      markers.setLength(0);
      markersSinceReset = 0;
    }
    markers.append(activityId).append(' ');
    markersSinceReset++;
    if (checksRun < checksPosted)
      return;
    final int check = ++checksPosted;
    mainHandler.post(new IndexedTask(this, check, 2));
    if (watchdog == null)
      watchdog = new Timer("AnrTracker", true);
    watchdog.schedule(new TimerTask() {
      @Override
      public void run() {
        reportIfNotRun(check);
      }
    }, ANR_TIMEOUT_MS);
  }

  public static void runCheck(AnrTracker tracker, int check) {
    synchronized (tracker) {
      tracker.checksRun = check;
    }
  }

  private synchronized void reportIfNotRun(int check) {
    if (checksRun < check)
      FirebaseCrashlytics.getInstance().recordException(new Exception("ANR, last activities: " + markers));
  }
}
