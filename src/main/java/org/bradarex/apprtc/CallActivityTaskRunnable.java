/*
 * Pairs a CallActivity with an action code. run() calls customDisconnectLater for 0,
 * showPipRenderer for 1 and showLocalBlurImage for every other value, negatives included.
 */
package org.bradarex.apprtc;

public final class CallActivityTaskRunnable implements Runnable {
    public final int action;
    public final CallActivity activity;

    public CallActivityTaskRunnable(CallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: CallActivity.customDisconnectLater(activity); break;
            case 1: CallActivity.showPipRenderer(activity); break;
            default: CallActivity.showLocalBlurImage(activity); break;
        }
    }
}
