// Stand-in for WebRTC (native, not served by Maven Central): helpers that run work on a handler's thread and wait.
package org.webrtc;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public class ThreadUtils {
  public static void awaitUninterruptibly(CountDownLatch latch) {
    boolean interrupted = false;
    while (true) {
      try {
        latch.await();
        break;
      } catch (InterruptedException e) {
        interrupted = true;
      }
    }
    if (interrupted)
      Thread.currentThread().interrupt();
  }

  /** Runs the runnable on the handler's thread, ahead of its queue, and waits for it. */
  public static void invokeAtFrontUninterruptibly(Handler handler, Runnable runnable) {
    if (handler.getLooper() == Looper.myLooper()) {
      runnable.run();
      return;
    }
    CountDownLatch done = new CountDownLatch(1);
    handler.postAtFrontOfQueue(() -> {
      try {
        runnable.run();
      } finally {
        done.countDown();
      }
    });
    awaitUninterruptibly(done);
  }
}
