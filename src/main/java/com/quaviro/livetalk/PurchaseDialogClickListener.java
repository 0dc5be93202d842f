/*
 * Button listener for CoinBalanceDialog that reports the choice through the dialog's callback.
 * Mode 0, BUY COINS, starts SkuActivity and then reports 2. Mode 1, PROCEED, reports 0, and any
 * other mode reports 1.
 */
package com.quaviro.livetalk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.quaviro.livetalk.ui.billing.SkuActivity;

public final class PurchaseDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CoinBalanceDialog owner;

    public PurchaseDialogClickListener(CoinBalanceDialog dialog, int mode) {
        this.mode = mode;
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        CoinBalanceDialog dialog = this.owner;
        switch (mode) {
            case 0:
                Activity act = dialog.activity;
                act.startActivity(new Intent(act, SkuActivity.class));
                dialog.callback.onResult(2);
                return;
            case 1:
                dialog.callback.onResult(0);
                return;
            default:
                dialog.callback.onResult(1);
        }
    }
}
