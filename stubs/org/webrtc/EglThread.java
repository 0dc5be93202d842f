// Stand-in for WebRTC (native, not served by Maven Central): the shared EGL thread, with the internal member that the app's R8 dispatcher calls.
package org.webrtc;

public class EglThread {
  public interface ReleaseMonitor {
    boolean onRelease(EglThread eglThread);
  }

  /** Whether the thread may be released: it always may, nothing else holds it here. */
  public static boolean a(EglThread eglThread) {
    return true;
  }
}
