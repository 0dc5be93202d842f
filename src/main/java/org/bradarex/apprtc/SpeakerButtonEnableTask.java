/*
 * TimerTask that cancels its own timer, then posts a ContextTargetRunnable to the call activity's
 * UI thread, where invokeRunLambda turns the speaker button back on at full opacity.
 */
package org.bradarex.apprtc;

import java.util.Timer;
import java.util.TimerTask;

// Re-enables the speaker button one second after a click.
class SpeakerButtonEnableTask extends TimerTask {
  final CallFragment fragment;
  final Timer timer;

  SpeakerButtonEnableTask(CallFragment fragment, Timer timer) {
    this.fragment = fragment;
    this.timer = timer;
  }

  @Override
  public void run() {
    // Cancelling the timer lets its thread end once this run returns.
    timer.cancel();
    CallActivity activity = fragment.activity;
    if (activity != null) {
      activity.runOnUiThread(new ContextTargetRunnable(this, 1));
    }
  }

  static void invokeRunLambda(SpeakerButtonEnableTask task) {
    CallActivity activity = task.fragment.activity;
    // A tick arriving after the screen is gone, the call is disconnecting or the button is
    // released touches no views.
    if (activity == null || activity.disconnecting == true || task.fragment.speakerButton == null)
      return;

    task.fragment.speakerButton.setEnabled(true);
    task.fragment.speakerButton.setAlpha(1f);
  }
}
