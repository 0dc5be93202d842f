/*
 * Reports 1 to the owning CoinBalanceDialog's callback on every dismissal, the same value
 * DialogClickListener sends for types other than 1.
 */
package com.quaviro.livetalk;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final CoinBalanceDialog owner;
    public DismissListener(CoinBalanceDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.callback.onResult(1);
    }
}
