package org.bradarex.apprtc;

/**
 * Action 0 expects a ConnectionTimeoutTask target and any other value a MediaPlayerCallbacks. A
 * mismatched target throws ClassCastException when run.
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
            case 0: ConnectionTimeoutTask.invokeRunLambda((ConnectionTimeoutTask) target); break;
            default: MediaPlayerCallbacks.invokeStartedLambda((MediaPlayerCallbacks) target); break;
        }
    }
}
