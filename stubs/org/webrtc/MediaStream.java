// Stand-in for WebRTC (native, not served by Maven Central): a named group of tracks.
package org.webrtc;

public class MediaStream {
  private final String id;

  MediaStream(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
