/*
 * Dialog click listener for HomeActivity that forwards the click together with a payload. Mode 0
 * treats the payload as a user id String to copy. Any other mode treats it as the MenuItem used to
 * enable the friends feature.
 */
package com.quaviro.livetalk;

import android.content.DialogInterface;
import android.view.MenuItem;

public final class HomeMenuClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final HomeActivity activity;
    /**
     * Its expected type depends on mode; a mismatch throws ClassCastException when clicked.
     */
    public final Object payload;

    public HomeMenuClickListener(HomeActivity activity, Object payload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (mode) {
            case 0:
                HomeActivity.forwardCopyUserId(activity, (String) payload, dialog, id);
                return;
            default:
                HomeActivity.forwardEnableFriendsFeature(activity, (MenuItem) payload, dialog, id);
        }
    }
}
