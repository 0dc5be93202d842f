/*
 * Holds a CallActivity and an action code. run() hands the activity to the step the code picks;
 * code 3 calls addFriend on the instance itself, and any value outside 0 to 3 runs
 * showRemoteBlurLayout.
 */
package org.bradarex.apprtc;

public final class CallActivityRunnable implements Runnable {
    public final int action;
    public final CallActivity activity;

    public CallActivityRunnable(CallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: CallActivity.finishActivity(activity); break;
            case 1: CallActivity.removeTypingMessage(activity); break;
            case 2: CallActivity.showFullscreenRenderer(activity); break;
            case 3: activity.addFriend(); break;
            default: CallActivity.showRemoteBlurLayout(activity); break;
        }
    }
}
