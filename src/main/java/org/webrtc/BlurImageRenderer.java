package org.webrtc;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.firebase.samples.apps.mlkit.FrameMetadata;

import io.github.crow_misia.libyuv.Yuv;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

import org.bradarex.apprtc.BitmapQueue;
import org.bradarex.apprtc.BlurHelper;

import yuvbuffer.ArgbImageBuffer;
import yuvbuffer.I420ImageBuffer;
import yuvbuffer.NativeBufferReleaser;
import yuvbuffer.SimplePlane;

/**
 * Video sink that turns frames into blurred bitmaps. Frames go from onFrame to the render thread
 * (I420 conversion), then to the processing thread (ARGB bitmap and blur); only the newest waiting
 * frame is kept.
 */
public class BlurImageRenderer implements VideoSink {
  private static final String TAG = "BlurImageRenderer";

  public BlurImageRenderer(EglBase.Context sharedContext, final BlurImageRendererEvents events, boolean isLocal) {
    this.isLocal = isLocal;
    this.events = events;
    // Local renderers start disabled and drop every frame until setEnabled(true); remote ones
    // start enabled.
    this.enabled = !isLocal;
    renderThread = new HandlerThread("BlurImageRenderer");
    renderThread.start();
    renderThreadHandler = new Handler(renderThread.getLooper());


    // The processing thread only waits until a frame arrives or it is deactivated, so it may start
    // before the converter exists.
    processingThread = new Thread(processingRunnable);
    processingRunnable.setActive(true);
    processingThread.start();

    // The YUV converter is created on the render thread, where it is also released.
    ThreadUtils.invokeAtFrontUninterruptibly(renderThreadHandler, new Runnable() {
      @Override
      public void run() {

        yuvConverter = new YuvConverter();

      }
    });
  }
  /**
   * Held for the whole conversion and blur of one frame.
   */
  private final Object processorLock = new Object();
  private FrameProcessingRunnable processingRunnable = new FrameProcessingRunnable();
  private Thread processingThread;
  private final boolean isLocal;
  private BlurImageRendererEvents events;
  private ArgbImageBuffer argbBuffer;
  private Bitmap bitmapBeforeCrop;
  private ByteBuffer argbByteBuffer;
  public BitmapQueue bitmapQueue;
  private int[] pixels;
  private boolean enabled;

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
     * Runs on the processing thread after deactivation; frees the reused ARGB buffers and the
     * bitmap pool.
     */
    public void release() {
      if (argbBuffer != null) {
        argbBuffer.close();
        argbBuffer = null;
      }
      argbByteBuffer = null;
      bitmapBeforeCrop = null;
      if (bitmapQueue != null) {
        bitmapQueue.release();
        bitmapQueue = null;
      }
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
        // A frame not yet taken is released and replaced, so a slow blur drops frames rather than
        // queueing them.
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
          if (active) {
            data = pendingFrameData;
            pendingFrameData = null;
            metadata = new FrameMetadata.Builder().setWidth(width).setHeight(height).setRotation(rotation).build();
          } else {
            // Deactivated: free the waiting frame and the conversion buffers, and end the thread.
            if (pendingFrameData != null) {
              pendingFrameData.release();
            }
            release();
            return;
          }
        }

        try {
          synchronized (processorLock) {
            Bitmap bitmap = generateBitmap(data, metadata);
            blurHelper.blur(bitmap, 25);
            if (events != null) {
              events.onBlurImageCreated(bitmap, isLocal);
            }
          }
        } catch (Throwable t) {
          // A frame that fails to process is skipped.
        }
      }
    }
  }

  private final HandlerThread renderThread;
  private final Handler renderThreadHandler;
  private BlurHelper blurHelper = new BlurHelper();
  /**
   * Runs on the render thread, where the converter was created. The thread quits after this
   * message and the processing thread is told to stop; the latch lets release() return only after
   * this.
   */
  private void releaseInternal(CountDownLatch eglCleanupBarrier) {

    yuvConverter.release();

    renderThread.quit();

    processingRunnable.setActive(false);
    synchronized (processorLock) {
      blurHelper.release();
    }
    eglCleanupBarrier.countDown();
  }

  private YuvConverter yuvConverter;

  // Converts the frame to I420, releases it and hands the buffer to the processing thread.
  private void renderFrameOnRenderThread(VideoFrame frame) {

    if (!enabled) {
      frame.release();
      return;
    }

    // The I420 buffer is used after the frame is released, so it is checked for null only
    // afterwards.
    VideoFrame.I420Buffer i420Buffer = frame.getBuffer().toI420();

    frame.release();
    if (i420Buffer == null) {
      return;
    }

    processingRunnable.setNextFrame(i420Buffer, i420Buffer.getWidth(), i420Buffer.getHeight(), frame.getRotation());
  }

  private Bitmap generateBitmap(VideoFrame.I420Buffer i420, FrameMetadata frameMetadata) {

    int width = frameMetadata.getWidth();
    int height = frameMetadata.getHeight();

    // I420 size is a full luma plane plus two quarter-size chroma planes: 640x480 needs
    // 640*480*3/2 = 460800 bytes.
    final ByteBuffer buffer =
      JniCommon.nativeAllocateByteBuffer(width * height * 3 / 2);

    YuvHelper.I420Rotate(i420.getDataY(), i420.getStrideY(), i420.getDataV(), i420.getStrideV(), i420.getDataU(),
      i420.getStrideU(), buffer, frameMetadata.getWidth(), frameMetadata.getHeight(), frameMetadata.getRotation());

    // The input buffer is released here, once its planes have been copied; callers must not
    // release it again.
    i420.release();
    buffer.rewind();


    // A 90 or 270 degree rotation swaps the output size: 640x480 at 90 becomes 480x640.
    if (frameMetadata.getRotation() % 180 == 0) {
      width = frameMetadata.getWidth();
      height = frameMetadata.getHeight();
    } else {
      width =
        frameMetadata.getHeight();
      height =
        frameMetadata.getWidth();
    }


    I420ImageBuffer source = I420ImageBuffer.Factory.wrap(buffer, width, height);

    if (argbBuffer == null || argbBuffer.getWidth() != width || argbBuffer.getHeight() != height) {
      // Four bytes per pixel: a width of 480 gives a 1920-byte stride, and 480x640 needs 1228800
      // bytes.
      final int argbStride =  width * 4;
      final int argbSize = height * argbStride;
      final ByteBuffer dataBuffer = Yuv.INSTANCE.allocNativeBuffer(argbSize);
      argbBuffer = new ArgbImageBuffer(
        dataBuffer,
        new SimplePlane(argbStride, dataBuffer),
        width, height,
        new NativeBufferReleaser(dataBuffer, 0)
      );
    }
    source.convertToArgb(argbBuffer);

    // The direct buffer is reused until the pixel count changes.
    if (argbByteBuffer == null || argbByteBuffer.capacity() != width*height*4) {
      argbByteBuffer = ByteBuffer.allocateDirect(width * height * 4);
    }
    argbByteBuffer.clear();
    argbBuffer.writeTo(argbByteBuffer);
    argbByteBuffer.rewind();

    // Must be paired with the nativeAllocateByteBuffer above, or the native memory stays
    // allocated.
    JniCommon.nativeFreeByteBuffer(buffer);
    source.close();

    Bitmap bitmap;
    if (isLocal) {
      // Local frames are copied whole into a pooled bitmap; the pool is rebuilt when the size
      // changes.
      if (bitmapQueue == null || bitmapQueue.getWidth() != width || bitmapQueue.getHeight() != height) {
        if (bitmapQueue != null) {
          bitmapQueue.release();
        }
        bitmapQueue = new BitmapQueue(width, height, isLocal);
      }
      bitmap = bitmapQueue.getFromQueueOrCreateNew();
      bitmap.copyPixelsFromBuffer(argbByteBuffer);
    } else {
      if (bitmapBeforeCrop == null || bitmapBeforeCrop.getWidth() != width || bitmapBeforeCrop.getHeight() != height) {
        bitmapBeforeCrop = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      }
      bitmapBeforeCrop.copyPixelsFromBuffer(argbByteBuffer);
      // Remote frames keep only the middle third in each direction.
      int w = width / 3;
      int h = height / 3;
      // Remote frames keep the middle third: 640x480 gives a 213x160 crop starting at (213, 160).
      bitmap = Bitmap.createBitmap(bitmapBeforeCrop, w, h, w, h);
      if (bitmapQueue == null || bitmapQueue.getWidth() != w || bitmapQueue.getHeight() != h) {
        if (bitmapQueue != null) {
          bitmapQueue.release();
        }
        bitmapQueue = new BitmapQueue(w, h, isLocal);
        // The pixel array is resized only together with the pool, so its length always equals w *
        // h.
        pixels = new int[w * h];
      }
      Bitmap croppedBitmap = bitmapQueue.getFromQueueOrCreateNew();
      bitmap.getPixels(pixels, 0, w,0,0, w, h);
      croppedBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
      // The intermediate crop is recycled; only the pooled bitmap is returned.
      bitmap.recycle();
      bitmap = croppedBitmap;
    }

    return bitmap;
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

  public interface BlurImageRendererEvents {
    public void onBlurImageCreated(Bitmap bitmap, boolean isLocal);
  }
}
