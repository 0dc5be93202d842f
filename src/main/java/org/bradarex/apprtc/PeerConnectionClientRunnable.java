package org.bradarex.apprtc;

/**
 * Runs one PeerConnectionClient task chosen by action, 0 to 2. Any other value runs
 * runDeferredTask on the same client.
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
            case 0: PeerConnectionClient.runQueuedTask(client); break;
            case 1: PeerConnectionClient.runPendingTask(client); break;
            case 2: PeerConnectionClient.runScheduledTask(client); break;
            default: PeerConnectionClient.runDeferredTask(client); break;
        }
    }
}
