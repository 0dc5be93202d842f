package org.bradarex.apprtc;

/**
 * Action 0 expects a CallActivity$35 target and any other value a CallActivity$45. A mismatched
 * target throws ClassCastException when run.
 */
public final class ObjectDispatchRunnable implements Runnable {
    public final int action;
    public final Object target;

    public ObjectDispatchRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: CallActivity$35.invokeRunLambda((CallActivity$35) target); break;
            default: CallActivity$45.invokeStartedLambda((CallActivity$45) target); break;
        }
    }
}
