package org.bradarex.apprtc;

import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Installed for the call screen. A crash off the main thread is reported and ends the call on the
 * end-call screen, whose Continue then restarts the app. A main-thread crash goes on to the handler
 * that was there before.
 */
public class UnhandledExceptionHandler implements Thread.UncaughtExceptionHandler {
  private final CallActivity activity;

  public UnhandledExceptionHandler(CallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable e) {
    FirebaseCrashlytics.getInstance().recordException(e);
    if (thread == Looper.getMainLooper().getThread()) {
      if (activity.defaultThreadUEH != null)
        activity.defaultThreadUEH.uncaughtException(thread, e);
      return;
    }
    activity.runOnUiThread(() -> {
      activity.startCallEndAlertActivity(true);
      activity.finish();
    });
  }
}
