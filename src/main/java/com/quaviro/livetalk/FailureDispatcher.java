/*
 * Routes a failed task's exception to one of six handlers chosen by type; the constructor takes
 * the target before the type, and each case casts the target to its own class.
 */
package com.quaviro.livetalk;

import com.firebase.ui.auth.data.remote.GenericIdpAnonymousUpgradeLinkingHandler;
import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler;
import com.firebase.ui.auth.viewmodel.idp.SocialProviderResponseHandler;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.appcheck.internal.DefaultTokenRefresher;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.database.core.TokenProvider;

// Forwards a failure to the handler selected by type.
public final class FailureDispatcher implements OnFailureListener {
    public final int type;
    public final Object target;

    public FailureDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (this.type) {
            case 0:
                {
                    // Type 0 prints the stack trace and clears updateRequested, so the
                    // AppUpdateHelper no longer records a pending update request.
                    AppUpdateHelper helper = (AppUpdateHelper) this.target;
                    e.printStackTrace();
                    helper.updateRequested = false;
                    return;
                }
            case 1:
                // Types 1 to 4 forward the target and the exception to their static handlers.
                GenericIdpAnonymousUpgradeLinkingHandler.f((GenericIdpAnonymousUpgradeLinkingHandler) this.target, e);
                return;
            case 2:
                EmailLinkSignInHandler.d((EmailLinkSignInHandler) this.target, e);
                return;
            case 3:
                SocialProviderResponseHandler.d((SocialProviderResponseHandler) this.target, e);
                return;
            case 4:
                DefaultTokenRefresher.b((DefaultTokenRefresher) this.target, e);
                return;
            // Every type outside 0 to 4 lands here and needs a GetTokenCompletionListener target.
            default:
                AndroidAuthTokenProvider.e((TokenProvider.GetTokenCompletionListener) this.target, e);
        }
    }
}
