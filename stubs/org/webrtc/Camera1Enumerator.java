// Stand-in for WebRTC (native, not served by Maven Central): the camera1 enumerator; two stand-in cameras, "0" front and "1" back.
package org.webrtc;

public class Camera1Enumerator implements CameraEnumerator {
  public Camera1Enumerator(boolean captureToTexture) {}

  @Override
  public String[] getDeviceNames() {
    return new String[] {"0", "1"};
  }

  @Override
  public boolean isFrontFacing(String deviceName) {
    return "0".equals(deviceName);
  }

  @Override
  public boolean isBackFacing(String deviceName) {
    return "1".equals(deviceName);
  }

  @Override
  public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
    return new CameraCapturer(deviceName, this);
  }
}
