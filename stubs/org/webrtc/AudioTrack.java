// Stand-in for WebRTC (native, not served by Maven Central): an audio track; no audio flows here.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
  AudioTrack(String id) {
    super(id, AUDIO_TRACK_KIND);
  }
}
