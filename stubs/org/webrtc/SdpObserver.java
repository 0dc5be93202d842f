// Stand-in for WebRTC (native, not served by Maven Central): results of creating and setting descriptions.
package org.webrtc;

public interface SdpObserver {
  void onCreateSuccess(SessionDescription sdp);
  void onSetSuccess();
  void onCreateFailure(String error);
  void onSetFailure(String error);
}
