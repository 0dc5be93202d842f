/*
 * Task completion listener that passes the finished Task to HomeActivity's remote-config fetch
 * handler for type 0, or to SmartLockHandler.a for any other type. Completion fires on failure as
 * well as on success, so the handlers receive failed tasks too.
 */
package com.quaviro.livetalk;

import com.firebase.ui.auth.viewmodel.smartlock.SmartLockHandler;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteListener implements OnCompleteListener {
    public final int type;
    public final Object target;

    public TaskCompleteListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        switch (type) {
            case 0:
                HomeActivity.forwardRemoteConfigFetchResult((HomeActivity) target, task);
                return;
            default:
                SmartLockHandler.a((SmartLockHandler) target, task);
        }
    }
}
