/*
 * Extends the action-code pattern to calls that need an argument. run() casts target and value to
 * the types the chosen branch expects and passes both to one static method. Codes outside 0 to 3
 * report an error with value taken as a String, and a mismatched pair throws ClassCastException.
 */
package org.bradarex.apprtc;

import android.graphics.Bitmap;

import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoCapturer;

public final class TripleArgRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object value;

    /**
     * Unlike the two-field runnables, this one takes the action code as its first argument.
     */
    public TripleArgRunnable(int action, Object target, Object value) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: VideoCapturerCreatorThread.invokeRunLambda((VideoCapturerCreatorThread) target, (VideoCapturer) value); break;
            case 1: PeerConnectionClient.PCObserver.dispatchConnectionStateChange((PeerConnectionClient.PCObserver) target, (PeerConnection.PeerConnectionState) value); break;
            case 2: CallActivity.applyPipBlurImage((CallActivity) target, (Bitmap) value); break;
            case 3: PeerConnectionClient.createPeerConnectionFactoryInternal((PeerConnectionClient) target, (PeerConnectionFactory.Options) value); break;
            default: PeerConnectionClient.reportErrorInternal((PeerConnectionClient) target, (String) value); break;
        }
    }
}
