/*
 * Prepares a call off the UI thread: builds a video capturer for video calls (null for
 * audio-only), then hands it to the UI thread. There the peer connection is created with the
 * shared local and remote sinks, and only the initiating side creates an offer. If teardown has
 * begun in the meantime, the capturer is disposed and no connection is made.
 */
package org.bradarex.apprtc;

import org.webrtc.VideoCapturer;

class VideoCapturerCreatorThread extends Thread {
  final CallActivity callActivity;

  public VideoCapturerCreatorThread(CallActivity callActivity, String threadName) { super(threadName);
    this.callActivity = callActivity;
  }

  @Override
  public void run() {
    // Audio-only calls pass a null capturer through to createPeerConnection.
    VideoCapturer videoCapturer = callActivity.peerConnectionParameters.videoCallEnabled
        ? callActivity.createVideoCapturer() : null;

    callActivity.runOnUiThread(new TripleArgRunnable(0, this, videoCapturer));
  }

  static void invokeRunLambda(VideoCapturerCreatorThread thread, VideoCapturer videoCapturer) {
      CallActivity callActivity = thread.callActivity;

      // Create peer connection client.

      // lets not join in case of disconnecting
      if (callActivity.disconnecting) {
        // The capturer is released here because no peer connection will take it over.
        if (videoCapturer != null)
          videoCapturer.dispose();
        return;
      }

      // The local proxy sink is added before the connection is created so local frames have a
      // destination from the start.
      callActivity.localSinks.add(callActivity.localProxyVideoSink);
      callActivity.peerConnectionClient.createPeerConnection(callActivity.localSinks, callActivity.remoteSinks, videoCapturer, callActivity.signalingParameters, callActivity.hasAudioFocus);

      // Only the initiator creates the offer; the other side waits for the remote offer.
      if (callActivity.signalingParameters.initiator) {
        callActivity.logAndToast("Creating OFFER...");
        // Create offer. Offer SDP will be sent to answering client in
        // PeerConnectionEvents.onLocalDescription event.
        callActivity.peerConnectionClient.createOffer();
      }
  }
}
