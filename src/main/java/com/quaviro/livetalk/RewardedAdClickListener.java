/*
 * Button listener for CoinBalanceDialog. Modes 0 and 1 both report result 1. Any other mode shows
 * HomeActivity.mRewardedAd, using the dialog's ad callback and a RewardEarnedListener.
 */
package com.quaviro.livetalk;

import android.content.DialogInterface;

public final class RewardedAdClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CoinBalanceDialog owner;

    public RewardedAdClickListener(CoinBalanceDialog dialog, int mode) {
        this.mode = mode;
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        CoinBalanceDialog dialog = this.owner;
        switch (mode) {
            case 0:
                dialog.callback.onResult(1);
                return;
            case 1:
                dialog.callback.onResult(1);
                return;
            default:
                // HomeActivity.mRewardedAd must be non-null when this branch runs.
                HomeActivity.mRewardedAd.setFullScreenContentCallback(dialog.adCallback);
                // Reset before show, so a reward from an earlier ad cannot turn this dismissal
                // into result 3.
                dialog.rewardAmount = 0;
                HomeActivity.mRewardedAd.show(dialog.activity, new RewardEarnedListener(dialog));
        }
    }
}
