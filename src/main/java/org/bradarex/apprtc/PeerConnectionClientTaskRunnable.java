/*
 * Binds a PeerConnectionClient to an action code, so either of its two video-source steps can be
 * queued as a plain Runnable.
 */
package org.bradarex.apprtc;

/**
 * Action 0 runs switchCameraInternal. Every other value runs stopVideoSourceInternal on the same
 * client.
 */
public final class PeerConnectionClientTaskRunnable implements Runnable {
    public final int action;
    public final PeerConnectionClient client;

    public PeerConnectionClientTaskRunnable(PeerConnectionClient client, int action) {
        this.action = action;
        this.client = client;
    }

    @Override
    public final void run() {
        // Only 0 is matched, so a negative or out-of-range code stops the video source instead of
        // failing.
        switch (action) {
            case 0: PeerConnectionClient.switchCameraInternal(client); break;
            default: PeerConnectionClient.stopVideoSourceInternal(client); break;
        }
    }
}
