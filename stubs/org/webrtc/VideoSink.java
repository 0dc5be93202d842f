// Stand-in for WebRTC (native, not served by Maven Central): a consumer of video frames.
package org.webrtc;

public interface VideoSink {
  void onFrame(VideoFrame frame);
}
