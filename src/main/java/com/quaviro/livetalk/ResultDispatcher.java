/*
 * Routes a successful task result to one of three handlers, chosen by the integer kind. Kind 0
 * reads an AppUpdateInfo for an AppUpdateHelper: it resumes an update already in progress, records
 * an available update, or saves the suggestion time and marks the check done. Kind 1 passes an
 * AuthResult to EmailLinkSignInHandler.e, and any other kind passes a GetTokenResult to
 * AndroidAuthTokenProvider.b.
 */
package com.quaviro.livetalk;

import android.content.IntentSender;

import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.database.core.TokenProvider;

public final class ResultDispatcher implements OnSuccessListener {
    public final int kind;
    public final Object target;

    public final void onSuccess(Object result) {
        switch(this.kind) {
        case 0:
            AppUpdateHelper helper = (AppUpdateHelper)this.target;
            AppUpdateInfo info = (AppUpdateInfo)result;
            // An update already in progress is resumed with type 1 and request code 32043. A
            // failing intent is only printed.
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    helper.appUpdateManager.startUpdateFlowForResult(info, 1, helper.activity, 32043);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(1)) {
                helper.appUpdateInfo = info;
                // The remote "force_update" value decides which of the two helper flags is set.
                if (helper.remoteConfig.getBoolean("force_update")) {
                    helper.updateDownloaded = true;
                } else {
                    helper.updateInstalled = true;
                }
            } else {
                helper.saveLastSuggestTime();
                AppUpdateHelper.updateChecked = true;
            }

            // Reached on every kind-0 path, so the helper can issue another request.
            helper.updateRequested = false;
            return;
        case 1:
            EmailLinkSignInHandler.e((EmailLinkSignInHandler)this.target, (AuthResult)result);
            return;
        default:
            AndroidAuthTokenProvider.b((TokenProvider.GetTokenCompletionListener)this.target, (GetTokenResult)result);
            return;
        }
    }

    public ResultDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
