// Stand-in for WebRTC (native, not served by Maven Central): the EGL context holder; there is no GL here.
package org.webrtc;

public class EglBase {
  public interface Context {}

  private final Context context = new Context() {};

  public static EglBase create() {
    return new EglBase();
  }

  public Context getEglBaseContext() {
    return context;
  }

  public void release() {}
}
