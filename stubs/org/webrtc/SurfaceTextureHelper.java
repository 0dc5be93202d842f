// Stand-in for WebRTC (native, not served by Maven Central): the capture texture helper; there is no GL here.
package org.webrtc;

public class SurfaceTextureHelper {
  public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
    return new SurfaceTextureHelper();
  }

  public void dispose() {}
}
