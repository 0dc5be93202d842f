/*
 * Packages a deferred peer-connection or signaling event as a Runnable. The constructor fixes a
 * kind, a target and one argument, and run() casts both to the types expected by the static
 * handler that the kind selects. The cases cover ICE connection changes, removed candidates,
 * created session descriptions, a layout width update, remote description and candidate tasks, and
 * incoming WebSocket messages.
 */
package org.bradarex.apprtc;

import android.view.View;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class PeerEventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PeerEventRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public final void run() {
        // Kinds 0 to 6 have explicit handlers and every other value goes to
        // WebSocketRTCClient.processMessage. Because of that fallback, an out-of-range kind is not
        // rejected; it is run as a message with a String argument, and a wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 0 -> PeerConnectionClient.PCObserver.handleIceConnectionChange((PeerConnectionClient.PCObserver) this.target, (PeerConnection.IceConnectionState) this.argument);
            case 1 -> PeerConnectionClient.PCObserver.handleIceCandidatesRemoved((PeerConnectionClient.PCObserver) this.target, (IceCandidate[]) this.argument);
            case 2 -> PeerConnectionClient.SDPObserver.handleCreateSuccess((PeerConnectionClient.SDPObserver) this.target, (SessionDescription) this.argument);
            case 3 -> CallActivity.updatePipBlurWidth((CallActivity)this.target, (View)this.argument);
            case 4 -> PeerConnectionClient.removeRemoteIceCandidatesTask((PeerConnectionClient) this.target, (IceCandidate[]) this.argument);
            case 5 -> PeerConnectionClient.setRemoteDescriptionTask((PeerConnectionClient) this.target, (SessionDescription) this.argument);
            case 6 -> PeerConnectionClient.addRemoteIceCandidateTask((PeerConnectionClient) this.target, (IceCandidate) this.argument);
            default -> WebSocketRTCClient.processMessage((WebSocketRTCClient) this.target, (String) this.argument);
        }
    }
}
