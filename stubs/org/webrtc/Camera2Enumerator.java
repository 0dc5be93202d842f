// Stand-in for WebRTC (native, not served by Maven Central): the camera2 enumerator; the same two stand-in cameras as camera1.
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator extends Camera1Enumerator {
  public Camera2Enumerator(Context context) {
    super(true);
  }

  public static boolean isSupported(Context context) {
    return true;
  }
}
