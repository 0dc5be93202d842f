// Stand-in for WebRTC (native, not served by Maven Central): receives what a capturer produces.
package org.webrtc;

public interface CapturerObserver {
  void onCapturerStarted(boolean success);
  void onCapturerStopped();
  void onFrameCaptured(VideoFrame frame);
}
