package org.bradarex.apprtc;

import java.util.TimerTask;

// Disconnect if the call is still not connected when this task runs
class ConnectionTimeoutTask extends TimerTask  {
  final CallActivity callActivity;
  @Override
  public void run() {
    if (!callActivity.connected) {
      // Timer tasks run off the UI thread, so disconnect is posted to the UI thread rather than
      // called here.
      callActivity.runOnUiThread(new ObjectDispatchRunnable(this, 0));
    }
  }

    public ConnectionTimeoutTask(CallActivity callActivity) { this.callActivity = callActivity; }

  static void invokeRunLambda(ConnectionTimeoutTask task) {
    task.callActivity.disconnect();
  }
}
