package org.webrtc;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.firebase.samples.apps.mlkit.FrameMetadata;
import com.google.firebase.samples.apps.mlkit.NsfwImageProcessor;

import java.util.concurrent.CountDownLatch;

import org.bradarex.apprtc.NsfwFileUploadHelper;

/**
 * Video sink that hands each frame, as I420, to an NsfwImageProcessor on its own thread. It starts
 * enabled, and only the newest waiting frame is kept.
 */
public class NsfwRenderer implements VideoSink {
  private static final String TAG = "NsfwRenderer";
  public NsfwRenderer(EglBase.Context sharedContext, final NsfwImageProcessor.NsfwImageEvents events, long frameRate, String modelFile, boolean isLocal, float thresholdClass0, float thresholdClass1, boolean useGPUDelegate, NsfwFileUploadHelper fileUploadHelper) {
    renderThread = new HandlerThread("NsfwRenderer");
    renderThread.start();
    renderThreadHandler = new Handler(renderThread.getLooper());
    this.enabled = true;


    processingThread = new Thread(processingRunnable);
    processingRunnable.setActive(true);
    processingThread.start();

    // The processing thread reaches frameProcessor only after a frame arrives or release()
    // deactivates it, both after construction ends.
    frameProcessor =
      new NsfwImageProcessor(events, frameRate, modelFile, isLocal, thresholdClass0, thresholdClass1, useGPUDelegate, fileUploadHelper);

    // The YUV converter is created on the render thread, where it is also released.
    ThreadUtils.invokeAtFrontUninterruptibly(renderThreadHandler, new Runnable() {
      @Override
      public void run() {
        yuvConverter = new YuvConverter();
      }
    });
  }
  private final Object processorLock = new Object();
  private FrameProcessingRunnable processingRunnable = new FrameProcessingRunnable();
  private Thread processingThread;

  private boolean enabled;

  private NsfwImageProcessor frameProcessor;

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public class FrameProcessingRunnable implements Runnable {

    private final Object lock = new Object();
    private boolean active;
    // The frame waiting to be processed, or null if there is none.
    private VideoFrame.I420Buffer pendingFrameData;
    int width;
    int height;
    int rotation;

    public FrameProcessingRunnable() {
      active = true;
    }

    /**
     * Nothing is freed here; the frame processor is released by run() on deactivation.
     */
    public void release() {
    }


    /**
     * Adds a frame to the back of the queue, discarding any pending frame.
     *
     * @param data The I420 buffer of the frame.
     * @param width The width of the frame.
     * @param height The height of the frame.
     * @param rotation The degree of the frame rotation.
     */
    public void setNextFrame(VideoFrame.I420Buffer data, int width, int height, int rotation) {
      synchronized (lock) {
        // A frame not yet taken is released and replaced, so slow processing drops frames rather
        // than queueing them.
        if (pendingFrameData != null) {
          pendingFrameData.release();
        }
        this.pendingFrameData = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;

        // Notify the processor thread if it's waiting for the next frame (see below).
        lock.notifyAll();
      }
    }

    public void setActive(boolean active) {
      synchronized (lock) {
        this.active = active;
        lock.notifyAll();
      }
    }

    @Override
    @SuppressLint("InlinedApi")
    public void run() {
      VideoFrame.I420Buffer data;
      FrameMetadata metadata;
      while (true) {
        synchronized (lock) {
          // Wait for next data to process in a loop: 1) Yes, wait() can wake up accidentally but
          // that is not a big issue as the wrapping loop ensures that the remaining code won't
          // execute unless all conditions are met: the active flag is set to true, there is actually
          // the next frame to be processed immediately available and the data to process is
          // successfully taken. 2) If a new data has already arrived then the data object will be
          // non-null below immediately even if notify() has been called in setNextFrame() method
          // earlier.
          while (active && pendingFrameData == null) {
            try {
              // Wait until either a frame arrives and is available in pendingFrameData or the task is
              // deactivated with setActive(false).
              lock.wait();
            } catch (InterruptedException ignored) {
              return;
            }
          }
          // The processor is released only on this thread after active turns false, so release
          // never overlaps process().
          if (active) {
            data = pendingFrameData;
            pendingFrameData = null;
            metadata = new FrameMetadata.Builder().setWidth(width).setHeight(height).setRotation(rotation).build();
          } else {
            // Deactivated: release the waiting frame and the frame processor, and end the thread.
            if (pendingFrameData != null) {
              pendingFrameData.release();
            }
            frameProcessor.release();
            return;
          }
        }

        try {
          synchronized (processorLock) {
            // This loop does not release data; it is handed to process().
            frameProcessor.process(data, metadata);
          }
        } catch (Throwable t) {
          // A frame that fails to process is skipped.
        }
      }
    }
  }

  private final HandlerThread renderThread;
  private final Handler renderThreadHandler;
  /**
   * Runs on the render thread, where the converter was created. The thread quits after this
   * message and the processing thread is told to stop before the latch opens.
   */
  private void releaseInternal(CountDownLatch eglCleanupBarrier) {

    yuvConverter.release();

    renderThread.quit();

    processingRunnable.setActive(false);
    eglCleanupBarrier.countDown();
  }

  private YuvConverter yuvConverter;

  // Converts the frame to I420, releases it and hands the buffer to the processing thread.
  private void renderFrameOnRenderThread(VideoFrame frame) {

    if (!enabled) {
      frame.release();
      return;
    }

    VideoFrame.I420Buffer i420Buffer = frame.getBuffer().toI420();

    frame.release();
    if (i420Buffer == null) {
      return;
    }

    processingRunnable.setNextFrame(i420Buffer, i420Buffer.getWidth(), i420Buffer.getHeight(), frame.getRotation());
  }

  public static void renderFrame(NsfwRenderer renderer, VideoFrame frame) {
    renderer.renderFrameOnRenderThread(frame);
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
