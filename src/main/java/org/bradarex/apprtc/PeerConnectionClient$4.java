package org.bradarex.apprtc;

import java.util.TimerTask;

// Stats timer: each tick asks for peer connection stats on the client's executor.
class PeerConnectionClient$4 extends TimerTask {
  final PeerConnectionClient client;

  PeerConnectionClient$4(PeerConnectionClient client) {
    this.client = client;
  }

  @Override
  public void run() {
    client.executor.execute(new MultiTargetRunnable(this, 1));
  }

  static void invokeRunLambda(PeerConnectionClient$4 task) {
    task.client.getStats();
  }
}
