/*
 * Lets one Runnable class invoke a step on any of five unrelated types. The action code picks the
 * branch, which casts target to that branch's type. Codes outside 0 to 3 treat it as a
 * CallEndAlert, and a mismatched pairing throws ClassCastException.
 */
package org.bradarex.apprtc;

public final class MultiTargetRunnable implements Runnable {
    public final int action;
    public final Object target;

    public MultiTargetRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: CallTimerTask.invokeRunLambda((CallTimerTask) target); break;
            case 1: StatsTimerTask.invokeRunLambda((StatsTimerTask) target); break;
            case 2: PeerConnectionClient.SDPObserver.handleSetSuccess((PeerConnectionClient.SDPObserver) target); break;
            case 3: AppRTCAudioManager.updateDeviceState((AppRTCAudioManager) target); break;
            default: CallEndAlert.runShowInterstitialAd((CallEndAlert) target); break;
        }
    }
}
