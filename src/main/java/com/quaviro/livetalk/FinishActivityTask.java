/*
 * Runnable that finishes the activity held by a HomeActivity.ActivityHolder, reading the holder's
 * activity when it runs, not when it is built.
 */
package com.quaviro.livetalk;

public final class FinishActivityTask implements Runnable {
    public final HomeActivity.ActivityHolder host;

    public FinishActivityTask(HomeActivity.ActivityHolder holder) {
        host = holder;
    }

    @Override
    public final void run() {
        host.activity.finish();
    }
}
