// Stand-in for WebRTC (native, not served by Maven Central): the microphone source; no audio flows here.
package org.webrtc;

public class AudioSource {
  public void dispose() {}
}
