/*
 * Stores the amount of an earned ad reward on the owning CoinBalanceDialog, where RewardAdCallback
 * reads it on dismissal to choose result 3 over 4.
 */
package com.quaviro.livetalk;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final CoinBalanceDialog owner;

    public RewardEarnedListener(CoinBalanceDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        owner.rewardAmount = rewardItem.getAmount();
    }
}
