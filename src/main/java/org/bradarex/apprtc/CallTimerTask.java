/*
 * Runs once per timer tick to count call seconds on the timer thread, then hands the display
 * update to the UI thread while the activity is running. The UI step writes the formatted time
 * into callFragment, sends a ping every pingTime seconds, and makes the blur-remove button visible
 * once a configured time has passed and one of the three eligibility flags is true.
 */
package org.bradarex.apprtc;

import android.view.View;

import java.util.TimerTask;

// Call timer: counts call seconds and updates the call time display.
class CallTimerTask extends TimerTask {
  final CallActivity callActivity;

  @Override
  public void run() {
    // Counted on every tick, even while the activity is not running, so the total keeps including
    // time spent in the background.
    ++ callActivity.callTime;
    if (callActivity.activityRunning) {

      callActivity.runOnUiThread(new MultiTargetRunnable(this, 0));
    }
  }

  static void invokeRunLambda(CallTimerTask task) {
        CallActivity callActivity = task.callActivity;
        // Checked again because the activity may have stopped between posting the runnable and its
        // running.
        if (callActivity.activityRunning) {
        callActivity.callFragment.setCallTime(callActivity.makeTimerString(callActivity.callTime));
        // Ping periodically
        if (callActivity.callTime % callActivity.pingTime == 0)
          callActivity.appRtcClient.pingText();

        // enable blur remove button after the configured number of seconds
        if (!callActivity.isBlurRemoveControlEnabled && (callActivity.face_detection_after_totalcalls || callActivity.face_detection_after_daycalls || CallActivity.allowPremiumFeatures != null && CallActivity.allowPremiumFeatures)) {
          // Strictly greater: with a threshold of 60 the button appears at second 61; the flag set
          // next stops this from repeating.
          if (callActivity.callTime > callActivity.face_detection_blur_remove_enable_after_seconds) {
            callActivity.isBlurRemoveControlEnabled = true;
            callActivity.removeBlurButton.setVisibility(View.VISIBLE);
          }
        }
        }
  }

    public CallTimerTask(CallActivity callActivity) { this.callActivity = callActivity; }
}
