/*
 * Reports a failed NSFW model download to Crashlytics as a new exception carrying the cause's
 * text.
 */
package com.quaviro.livetalk;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class NsfwFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(@NonNull Exception e) {
        FirebaseCrashlytics.getInstance().recordException(new Exception("onNSFWFailure:-" + e));
    }
}
