/*
 * Dialog click listener carrying a target and a payload, both cast according to mode when clicked.
 * Mode 0 disables the friends feature with a HomeActivity and a MenuItem. Mode 1 copies a user id
 * String from a ChatFragment. Any other mode passes a GeolocationPermissions.Callback and a String
 * to ub$j.b.
 */
package com.quaviro.livetalk;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;

import com.quaviro.livetalk.ui.chat.ChatFragment;
import com.inmobi.media.ub$j;

public final class MultiArgClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object payload;

    /**
     * Mode comes first here, unlike the (target, mode) order of the other dispatching listeners.
     */
    public MultiArgClickListener(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (mode) {
            case 0:
                HomeActivity.forwardDisableFriendsFeature((HomeActivity) target, (MenuItem) payload, dialog, id);
                return;
            case 1:
                ChatFragment.copyUserId((ChatFragment) target, (String) payload, dialog, id);
                return;
            default:
                ub$j.b((GeolocationPermissions.Callback) target, (String) payload, dialog, id);
        }
    }
}
