package org.bradarex.apprtc;

/**
 * Runs one PeerConnectionClient task chosen by action, 0 to 2. Any other value runs
 * closeInternal on the same client.
 */
public final class PeerConnectionClientRunnable implements Runnable {
    public final int action;
    public final PeerConnectionClient client;

    public PeerConnectionClientRunnable(PeerConnectionClient client, int action) {
        this.action = action;
        this.client = client;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: PeerConnectionClient.createPeerConnectionInternal(client); break;
            case 1: PeerConnectionClient.createOfferInternal(client); break;
            case 2: PeerConnectionClient.createAnswerInternal(client); break;
            default: PeerConnectionClient.closeInternal(client); break;
        }
    }
}
