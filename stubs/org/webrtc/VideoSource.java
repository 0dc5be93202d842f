// Stand-in for WebRTC (native, not served by Maven Central): takes a capturer's frames and passes them to its tracks.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSource {
  final List<VideoTrack> tracks = new CopyOnWriteArrayList<>();
  private final CapturerObserver capturerObserver = new CapturerObserver() {
    @Override public void onCapturerStarted(boolean success) {}
    @Override public void onCapturerStopped() {}

    @Override
    public void onFrameCaptured(VideoFrame frame) {
      for (VideoTrack track : tracks)
        track.deliver(frame);
    }
  };

  public CapturerObserver getCapturerObserver() {
    return capturerObserver;
  }

  public void dispose() {
    tracks.clear();
  }
}
