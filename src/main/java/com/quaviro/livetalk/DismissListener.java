package com.quaviro.livetalk;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final FriendRequestDialog owner;
    public DismissListener(FriendRequestDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.callback.onResult(1);
    }
}
