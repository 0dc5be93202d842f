// Stand-in for WebRTC (native, not served by Maven Central): the GL renderer, with the internal members that the app's R8 dispatchers call; there is no GL here.
package org.webrtc;

import android.graphics.Bitmap;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public class EglRenderer {
  public interface FrameListener {
    void onFrame(Bitmap frame);
  }

  /** Removal of a frame listener; the waiting caller is released. */
  public static void c(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
    latch.countDown();
  }

  /** EGL set-up on the render thread. */
  public static void f(EglRenderer renderer, EglBase.Context sharedContext, int[] configAttributes) {}

  /** Release of the render thread's looper. */
  public static void g(EglRenderer renderer, Looper looper) {
    looper.quit();
  }
}
