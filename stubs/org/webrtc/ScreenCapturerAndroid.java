// Stand-in for WebRTC (native, not served by Maven Central): a screen capturer; it delivers no frames.
package org.webrtc;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

public class ScreenCapturerAndroid implements VideoCapturer {
  public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {}

  @Override public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {}
  @Override public void startCapture(int width, int height, int framerate) {}
  @Override public void stopCapture() {}
  @Override public void changeCaptureFormat(int width, int height, int framerate) {}
  @Override public void dispose() {}
  @Override public boolean isScreencast() { return true; }
}
