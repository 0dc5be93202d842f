// Stand-in for Google Mobile Ads (not served by Maven Central): the reward of a rewarded ad.
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

public class RewardItem {
    private final int amount;
    private final String type;

    RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    @NonNull
    public String getType() {
        return type;
    }
}
