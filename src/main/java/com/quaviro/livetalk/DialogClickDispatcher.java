/*
 * Dialog click listener whose mode decides how the stored target is used. Mode 0 treats it as a
 * Context for HomeActivity's upgrade-login forward. Mode 1 treats it as a DeviceAuthDialog that is
 * told the dialog was dismissed. Any other mode passes it as a JsResult to ub$j.c.
 */
package com.quaviro.livetalk;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsResult;

import com.facebook.login.DeviceAuthDialog;
import com.inmobi.media.ub$j;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * Cast by mode only inside onClick, so a target of the wrong type throws ClassCastException on
     * the click, not at construction.
     */
    public final Object target;

    public DialogClickDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        switch (mode) {
            case 0:
                HomeActivity.forwardAskToUpgradeLogin((Context) target, dialogInterface, whichButton);
                return;
            case 1:
                ((DeviceAuthDialog) target).onDismiss(dialogInterface);
                return;
            default:
                ub$j.c((JsResult) target, dialogInterface, whichButton);
        }
    }
}
