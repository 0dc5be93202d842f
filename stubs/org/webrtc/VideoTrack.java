// Stand-in for WebRTC (native, not served by Maven Central): a video track that hands its source's frames to its sinks while enabled.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {
  private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();

  VideoTrack(String id) {
    super(id, VIDEO_TRACK_KIND);
  }

  public void addSink(VideoSink sink) {
    sinks.add(sink);
  }

  public void removeSink(VideoSink sink) {
    sinks.remove(sink);
  }

  void deliver(VideoFrame frame) {
    if (!enabled())
      return;
    for (VideoSink sink : sinks)
      sink.onFrame(frame);
  }

  @Override
  public void dispose() {
    sinks.clear();
  }
}
