/*
 * Dialog click listener that forwards to a handler picked by mode. Mode 0 sends a HomeActivity to
 * its share-link forward, and mode 1 sends a HomeFragment to confirmForceUpdate. Any other mode
 * passes a JsResult to ub$j.a. The target is cast only when a click arrives.
 */
package com.quaviro.livetalk;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.quaviro.livetalk.ui.home.HomeFragment;
import com.inmobi.media.ub$j;

public final class MiscDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public MiscDialogClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        switch (mode) {
            case 0:
                HomeActivity.forwardShareLink((HomeActivity) target, dialogInterface, whichButton);
                return;
            case 1:
                HomeFragment.confirmForceUpdate((HomeFragment) target, dialogInterface, whichButton);
                return;
            default:
                ub$j.a((JsResult) target, dialogInterface, whichButton);
        }
    }
}
