package com.quaviro.livetalk;

/**
 * Mode 0 goes on with the remote config defaults already present on the captured activity. Any
 * other mode loads its persisted preferences.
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
                HomeActivity.forwardRemoteConfigDefaultsPresent(activity);
                return;
            default:
                HomeActivity.forwardLoadPersistedPreferences(activity);
        }
    }
}
