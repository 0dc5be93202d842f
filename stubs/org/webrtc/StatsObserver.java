// Stand-in for WebRTC (native, not served by Maven Central): receives statistics reports.
package org.webrtc;

public interface StatsObserver {
  void onComplete(StatsReport[] reports);
}
