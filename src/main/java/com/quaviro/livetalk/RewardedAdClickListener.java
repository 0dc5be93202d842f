package com.quaviro.livetalk;

import android.content.DialogInterface;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Modes 0 and 1 both report result 1. Any other mode installs the ad callback and shows the
 * rewarded ad.
 */
public final class RewardedAdClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CoinBalanceDialog owner;

    public RewardedAdClickListener(CoinBalanceDialog dialog, int mode) {
        this.mode = mode;
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        int mode = this.mode;
        CoinBalanceDialog dialog = this.owner;
        switch (mode) {
            case 0:
                dialog.callback.onResult(1);
                return;
            case 1:
                dialog.callback.onResult(1);
                return;
            default:
                CoinBalanceDialog.RewardAdCallback adCallback = dialog.adCallback;
                // Throws NullPointerException if no rewarded ad is loaded when this button is
                // pressed.
                HomeActivity.mRewardedAd.setFullScreenContentCallback(adCallback);
                // Reset before showing, so an amount left from an earlier ad cannot turn an
                // unrewarded close into result 3.
                dialog.rewardAmount = 0;
                RewardedAd rewardedAd = HomeActivity.mRewardedAd;
                RewardEarnedListener ael = new RewardEarnedListener(dialog);
                rewardedAd.show(dialog.activity, ael);
        }
    }
}
