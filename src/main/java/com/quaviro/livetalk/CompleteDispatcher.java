/*
 * Lets one OnCompleteListener class reach four different static handlers, each given the target,
 * the extra value and the finished task.
 */
package com.quaviro.livetalk;

import android.content.Intent;

import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.samples.apps.mlkit.FrameMetadata;
import com.google.firebase.samples.apps.mlkit.VisionProcessorBase;

// Forwards a completed task to the handler selected by type.
public final class CompleteDispatcher implements OnCompleteListener {
    public final int type;
    public final Object target;
    public final Object extra;

    /**
     * Type comes first here, unlike the target-first constructors of CallbackDispatcher and
     * FailureDispatcher.
     */
    public CompleteDispatcher(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onComplete(Task task) {
        // Types 0, 1 and 2 need a FirebaseUser, a String and an Intent as extra; any other type
        // goes to the vision processor with a FrameMetadata extra, and a mismatched extra throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                LoginActivity.onUserTaskComplete((LoginActivity) this.target, (FirebaseUser) this.extra, task);
                return;
            case 1:
                EmailLinkSignInHandler.a((EmailLinkSignInHandler) this.target, (String) this.extra, task);
                return;
            case 2:
                EnhancedIntentService.a((EnhancedIntentService) this.target, (Intent) this.extra, task);
                return;
            default:
                VisionProcessorBase.onDetectionComplete((VisionProcessorBase) this.target, (FrameMetadata) this.extra, task);
        }
    }
}
