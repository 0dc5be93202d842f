/*
 * Task success listener that dispatches by mode. Mode 0 hands a downloaded CustomModel to
 * HomeActivity's NSFW-model forward. Any other mode passes a token completion listener and an
 * AppCheckTokenResult to AndroidAppCheckTokenProvider.e. The result is cast by mode, so the
 * listener must sit on a task with the matching result type.
 */
package com.quaviro.livetalk;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.ml.modeldownloader.CustomModel;

public final class SuccessListener implements OnSuccessListener {
    public final int mode;
    public final Object target;

    public SuccessListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (mode) {
            case 0:
                HomeActivity.forwardNsfwModelDownloaded((HomeActivity) target, (CustomModel) result);
                return;
            default:
                AndroidAppCheckTokenProvider.e((TokenProvider.GetTokenCompletionListener) target, (AppCheckTokenResult) result);
        }
    }
}
