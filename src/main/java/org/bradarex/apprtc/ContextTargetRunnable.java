/*
 * Carries an untyped target and an action code. run() casts the target to the type its branch
 * needs and calls that static method. Any code outside 0 to 3 treats the target as a Context, so a
 * target of the wrong type throws ClassCastException.
 */
package org.bradarex.apprtc;

import android.content.Context;

public final class ContextTargetRunnable implements Runnable {
    public final int action;
    public final Object target;

    public ContextTargetRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: MediaPlayerCallbacks.invokeCompletionLambda((MediaPlayerCallbacks) target); break;
            case 1: SpeakerButtonEnableTask.invokeRunLambda((SpeakerButtonEnableTask) target); break;
            case 2: MediaPlayerHelper.reportPlaybackState((MediaPlayerHelper) target); break;
            case 3: PeerConnectionClient.startVideoSourceInternal((PeerConnectionClient) target); break;
            default: PeerConnectionClient.initializePeerConnectionFactory((Context) target); break;
        }
    }
}
