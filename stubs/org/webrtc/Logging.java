// Stand-in for WebRTC (native, not served by Maven Central): WebRTC's log, written to android.util.Log.
package org.webrtc;

import android.util.Log;

public class Logging {
  public static void d(String tag, String message) {
    Log.d(tag, message);
  }
}
