package org.webrtc;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.firebase.samples.apps.mlkit.FrameMetadata;
import com.google.firebase.samples.apps.mlkit.facedetection.FaceDetectionProcessor;

import java.util.concurrent.CountDownLatch;

/**
 * Video sink that hands at most maxFps frames a second, as I420, to a FaceDetectionProcessor on
 * its own thread. It starts enabled; a maxFps of 0 turns the limit off.
 */
public class VisionRenderer implements VideoSink {
  public VisionRenderer(EglBase.Context sharedContext, final FaceDetectionProcessor.FaceDetectionEvents events, int maxFps, Context context) {
    renderThread = new HandlerThread("VisionRenderer");
    renderThread.start();
    renderThreadHandler = new Handler(renderThread.getLooper());
    this.enabled = true;
    timeBetweenFrames = maxFps > 0 ? 1000L / maxFps : 0;
    frameProcessor = new FaceDetectionProcessor(events);
  }

  private final HandlerThread renderThread;
  private final Handler renderThreadHandler;
  private final FaceDetectionProcessor frameProcessor;
  private final long timeBetweenFrames;
  private long lastFrameTime;
  private boolean enabled;

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public static void releaseRenderer(VisionRenderer renderer, CountDownLatch eglCleanupBarrier) {
    renderer.releaseInternal(eglCleanupBarrier);
  }

  /**
   * Runs on the render thread, which quits after this message.
   */
  private void releaseInternal(CountDownLatch eglCleanupBarrier) {
    frameProcessor.stop();
    renderThread.quit();
    eglCleanupBarrier.countDown();
  }

  // Drops the frame while disabled or too soon after the last one; otherwise converts it to I420
  // and processes it here.
  private void renderFrameOnRenderThread(VideoFrame frame) {
    long currentTime = System.currentTimeMillis();
    if (!enabled || currentTime < lastFrameTime + timeBetweenFrames) {
      frame.release();
      return;
    }
    lastFrameTime = currentTime;

    VideoFrame.I420Buffer i420Buffer = frame.getBuffer().toI420();
    frame.release();
    if (i420Buffer == null) {
      return;
    }

    FrameMetadata metadata = new FrameMetadata.Builder().setWidth(i420Buffer.getWidth()).setHeight(i420Buffer.getHeight()).setRotation(frame.getRotation()).build();
    try {
      frameProcessor.process(i420Buffer, metadata);
    } catch (Throwable t) {
      // A frame that fails to process is skipped.
    }
  }

  @Override
  public void onFrame(VideoFrame frame) {
    // Retained so the frame outlives this call; the render thread releases it.
    frame.retain();
    renderThreadHandler.post(() -> renderFrameOnRenderThread(frame));
  }

  /**
   * Blocks the caller until the render thread has run the cleanup.
   */
  public void release() {
    final CountDownLatch eglCleanupBarrier = new CountDownLatch(1);
    renderThreadHandler.post(() -> releaseInternal(eglCleanupBarrier));
    ThreadUtils.awaitUninterruptibly(eglCleanupBarrier);
  }
}
