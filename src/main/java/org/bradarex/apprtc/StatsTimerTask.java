package org.bradarex.apprtc;

import java.util.TimerTask;

// Stats timer: each tick asks for peer connection stats on the client's executor.
class StatsTimerTask extends TimerTask {
  final PeerConnectionClient client;

  StatsTimerTask(PeerConnectionClient client) {
    this.client = client;
  }

  @Override
  public void run() {
    client.executor.execute(new MultiTargetRunnable(this, 1));
  }

  static void invokeRunLambda(StatsTimerTask task) {
    task.client.getStats();
  }
}
