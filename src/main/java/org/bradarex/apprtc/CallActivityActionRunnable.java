/*
 * Packs a CallActivity and an action code into a Runnable, so one class can carry several UI
 * steps. run() passes the activity to the static method the code picks, and any code outside 0 to
 * 3 reaches hideBlurImage.
 */
package org.bradarex.apprtc;

public final class CallActivityActionRunnable implements Runnable {
    public final int action;
    public final CallActivity activity;

    public CallActivityActionRunnable(CallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: CallActivity.showTypingMessage(activity); break;
            case 1: CallActivity.showPipBlurContainer(activity); break;
            case 2: CallActivity.runEndCallAlert(activity); break;
            case 3: CallActivity.showFullscreenRemote(activity); break;
            default: CallActivity.hideBlurImage(activity); break;
        }
    }
}
