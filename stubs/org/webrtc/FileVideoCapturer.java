// Stand-in for WebRTC (native, not served by Maven Central): a capturer for a video file; it checks that the file opens and delivers no frames.
package org.webrtc;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;

public class FileVideoCapturer implements VideoCapturer {
  public FileVideoCapturer(String inputFile) throws IOException {
    new FileInputStream(inputFile).close();
  }

  @Override public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {}
  @Override public void startCapture(int width, int height, int framerate) {}
  @Override public void stopCapture() {}
  @Override public void changeCaptureFormat(int width, int height, int framerate) {}
  @Override public void dispose() {}
  @Override public boolean isScreencast() { return false; }
}
