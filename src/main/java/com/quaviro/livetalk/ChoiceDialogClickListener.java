/*
 * Routes a dialog button click to one of six static handlers, chosen by the type given at
 * construction. The dialog and button index are passed through unchanged, so one class serves
 * dialogs in HomeActivity, ChatFragment, HomeFragment and CallFragment.
 */
package com.quaviro.livetalk;

import android.content.DialogInterface;

import com.quaviro.livetalk.ui.chat.ChatFragment;
import com.quaviro.livetalk.ui.home.HomeFragment;

import org.bradarex.apprtc.CallFragment;

public final class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public ChoiceDialogClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        // Any type outside 0 to 4, negative ones included, falls through to the CallFragment
        // handler.
        switch (this.type) {
            case 0:
                HomeActivity.forwardAskToUpgradeLoginNoop(dialogInterface, whichButton);
                return;
            case 1:
                HomeActivity.forwardContactNoop(dialogInterface, whichButton);
                return;
            case 2:
                HomeActivity.forwardToggleFriendsNoop(dialogInterface, whichButton);
                return;
            case 3:
                ChatFragment.ignoreBlockConfirm(dialogInterface, whichButton);
                return;
            case 4:
                HomeFragment.dismissNotificationAlert(dialogInterface, whichButton);
                return;
            default:
                CallFragment.onAskToUpgradeCancelled(dialogInterface, whichButton);
        }
    }
}
