package org.bradarex.apprtc;

import java.util.TimerTask;

// Disconnect if the call is still not connected when this task runs
class CallActivity$35 extends TimerTask  {
  final CallActivity callActivity;
  @Override
  public void run() {
    if (!callActivity.connected) {
      // Timer tasks run off the UI thread, so disconnect is posted to the UI thread rather than
      // called here.
      callActivity.runOnUiThread(new ObjectDispatchRunnable(this, 0));
    }
  }

    public CallActivity$35(CallActivity callActivity) { this.callActivity = callActivity; }

  static void invokeRunLambda(CallActivity$35 task) {
    task.callActivity.disconnect();
  }
}
