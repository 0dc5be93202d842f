/*
 * Handles button clicks in CoinBalanceDialog's dialogs, choosing the action by type.
 */
package com.quaviro.livetalk;

import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final CoinBalanceDialog owner;

    public DialogClickListener(CoinBalanceDialog owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Type 0 and every type other than 1 report 1 to the owner's callback at once.
        switch (this.type) {
            case 0:
                this.owner.callback.onResult(1);
                return;
            case 1:
                {
                    // offer to watch an ad instead of paying for the friend request
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.owner.activity, R.style.LiveTalk_MaterialAlertDialog_Rounded);
                    builder.setIcon(R.drawable.ic_baseline_coin);
                    builder.setMessage("View Ad to send this friend request for free");
                    builder.setTitle("Friend Request for free");
                    // Not cancelable, so back or an outside tap cannot close it; only its two
                    // buttons can.
                    builder.setCancelable(false);
                    // Both buttons get the same owner with type 2; this case never calls the
                    // owner's callback itself, so the result is left to those listeners.
                    builder.setPositiveButton("VIEW AD", new RewardedAdClickListener(this.owner, 2));
                    builder.setNeutralButton("CANCEL", new PurchaseDialogClickListener(this.owner, 2));
                    builder.create().show();
                    return;
                }
            default:
                this.owner.callback.onResult(1);
        }
    }
}
