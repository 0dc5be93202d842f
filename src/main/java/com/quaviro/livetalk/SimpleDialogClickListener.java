/*
 * Forwards a click to a static handler picked by type. Type 0 goes to HomeActivity's
 * face-detection positive forward, type 1 to ChatFragment.ignoreUserInfoDialog, and any other type
 * to RequestsFragment.dismissDialog. No target is held, so the handlers receive only the dialog
 * and button index.
 */
package com.quaviro.livetalk;

import android.content.DialogInterface;

import com.quaviro.livetalk.ui.chat.ChatFragment;
import com.quaviro.livetalk.ui.requests.RequestsFragment;

public final class SimpleDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public SimpleDialogClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        switch (this.type) {
            case 0:
                HomeActivity.forwardFaceDetectionPositive(dialogInterface, whichButton);
                return;
            case 1:
                ChatFragment.ignoreUserInfoDialog(dialogInterface, whichButton);
                return;
            default:
                RequestsFragment.dismissDialog(dialogInterface, whichButton);
        }
    }
}
