package org.bradarex.apprtc;

/**
 * Action 0 runs runExecutorTask. Every other value runs runFollowUpTask on the same client.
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
        switch (action) {
            case 0: PeerConnectionClient.runExecutorTask(client); break;
            default: PeerConnectionClient.runFollowUpTask(client); break;
        }
    }
}
