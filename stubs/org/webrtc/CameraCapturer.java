// Stand-in for WebRTC (native, not served by Maven Central): a camera with no hardware; once started it feeds 5 frames a second of plain I420 pixels (a luma ramp that moves with each frame, brighter for the front camera).
package org.webrtc;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * In this stub, unlike WebRTC, no camera is opened: startCapture starts a daemon timer that hands
 * a generated I420 frame to the observer every 200 ms whatever framerate is asked, and a size of
 * zero or less falls back to 640 x 480.
 */
public class CameraCapturer implements CameraVideoCapturer {
  private static final long FRAME_INTERVAL_MS = 200;
  private final CameraEnumerator enumerator;
  private String deviceName;
  private CapturerObserver observer;
  private ScheduledExecutorService timer;
  private int width, height, frameCount;

  CameraCapturer(String deviceName, CameraEnumerator enumerator) {
    this.deviceName = deviceName;
    this.enumerator = enumerator;
  }

  @Override
  public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
    observer = capturerObserver;
  }

  @Override
  public synchronized void startCapture(int width, int height, int framerate) {
    this.width = width > 0 ? width : 640;
    this.height = height > 0 ? height : 480;
    if (timer != null)
      return;
    timer = Executors.newSingleThreadScheduledExecutor(r -> {
      Thread t = new Thread(r, "CameraCapturer");
      t.setDaemon(true);
      return t;
    });
    timer.scheduleAtFixedRate(this::deliverFrame, 0, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
    if (observer != null)
      observer.onCapturerStarted(true);
  }

  @Override
  public void stopCapture() throws InterruptedException {
    ScheduledExecutorService t;
    synchronized (this) {
      t = timer;
      timer = null;
    }
    if (t == null)
      return;
    t.shutdown();
    t.awaitTermination(1, TimeUnit.SECONDS);
    if (observer != null)
      observer.onCapturerStopped();
  }

  @Override
  public synchronized void changeCaptureFormat(int width, int height, int framerate) {
    this.width = width;
    this.height = height;
  }

  @Override
  public void dispose() {
    try {
      stopCapture();
    } catch (InterruptedException ignored) {
    }
  }

  @Override
  public boolean isScreencast() {
    return false;
  }

  @Override
  public synchronized void switchCamera(CameraSwitchHandler switchEventsHandler) {
    String[] names = enumerator.getDeviceNames();
    deviceName = names[0].equals(deviceName) ? names[1] : names[0];
    if (switchEventsHandler != null)
      switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(deviceName));
  }

  private void deliverFrame() {
    JavaI420Buffer buffer;
    synchronized (this) {
      buffer = JavaI420Buffer.allocate(width, height);
      int base = enumerator.isFrontFacing(deviceName) ? 96 : 32;
      java.nio.ByteBuffer y = buffer.getDataY();
      for (int row = 0; row < height; row++)
        for (int col = 0; col < width; col++)
          y.put(row * width + col, (byte) (base + ((col + frameCount * 4) % 128)));
      java.nio.ByteBuffer u = buffer.getDataU(), v = buffer.getDataV();
      while (u.hasRemaining()) {
        u.put((byte) 128);
        v.put((byte) 128);
      }
      frameCount++;
    }
    VideoFrame frame = new VideoFrame(buffer, 0, System.nanoTime());
    if (observer != null)
      observer.onFrameCaptured(frame);
    frame.release();
  }
}
