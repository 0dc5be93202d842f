// Stand-in for WebRTC (native, not served by Maven Central): the GL texture to I420 converter; there is no GL here.
package org.webrtc;

public class YuvConverter {
  public void release() {}
}
