package com.quaviro.livetalk;

/**
 * Mode 0 runs the remote-config fallback on the captured activity. Any other mode initializes its
 * essential variables.
 */
public final class HomeRunnable implements Runnable {
    public final int mode;
    public final HomeActivity activity;

    public HomeRunnable(HomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                HomeActivity.forwardRemoteConfigFallback(activity);
                return;
            default:
                HomeActivity.forwardInitializeEssentialVariables(activity);
        }
    }
}
