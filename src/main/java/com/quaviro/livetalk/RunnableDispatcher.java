/*
 * Runnable that passes a stored boolean to a handler chosen by mode. Mode 0 applies remote config
 * data on a HomeActivity, and mode 1 calls FirebaseInstallations.c. Any other mode sets audio
 * enabled on a PeerConnectionClient.
 */
package com.quaviro.livetalk;

import com.google.firebase.installations.FirebaseInstallations;

import org.bradarex.apprtc.PeerConnectionClient;

public final class RunnableDispatcher implements Runnable {
    public final int mode;
    public final Object target;
    /**
     * Captured at construction, so the handler gets the value from when the task was built, not
     * from when it runs.
     */
    public final boolean flag;

    public RunnableDispatcher(int mode, Object target, boolean flag) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                HomeActivity.forwardApplyRemoteConfigData((HomeActivity) target, flag);
                return;
            case 1:
                FirebaseInstallations.c((FirebaseInstallations) target, flag);
                return;
            default:
                PeerConnectionClient.setAudioEnabledInternal((PeerConnectionClient) target, flag);
        }
    }
}
