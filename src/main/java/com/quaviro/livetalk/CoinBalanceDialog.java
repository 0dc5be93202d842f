/*
 * Shows a coin-cost prompt picked from the current balance and the cost, and reports the user's
 * choice through ResultCallback as an int code. The button listeners built in showCoinPrompt keep
 * this object and call its callback. PurchaseDialogClickListener sends 2 after opening SkuActivity
 * and 0 for PROCEED, and the RewardedAdClickListener modes used here send 1. RewardAdCallback
 * sends 3 or 4 when a rewarded ad closes, reading rewardAmount, which RewardEarnedListener sets.
 */
package com.quaviro.livetalk;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class CoinBalanceDialog {
    /**
     * Amount of the last earned reward; RewardAdCallback treats zero as no reward earned.
     */
    public int rewardAmount = 0;
    /**
     * One callback object, reused for every ad shown from this dialog.
     */
    public final RewardAdCallback adCallback = new RewardAdCallback();
    public final Activity activity;

    public final ResultCallback callback;
    /**
     * Null means the balance is not known yet, and the prompt then shows a retry message instead
     * of a price.
     */
    public final Integer balance;
    public final int cost;

    public CoinBalanceDialog(AppCompatActivity activity, Integer balance, int cost, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.balance = balance;
        this.cost = cost;
    }

    /**
     * Takes one of three branches: unknown balance, cost above balance, or enough coins. Example:
     * balance 10 and cost 25 takes the low-balance branch. Balance 25 and cost 25 reaches Confirm,
     * since only a strictly larger cost counts as short.
     */
    public final void showCoinPrompt() {
        MaterialAlertDialogBuilder dialogBuilder =
                new MaterialAlertDialogBuilder(activity, R.style.MaterialAlertDialog_rounded);
        dialogBuilder.setOnDismissListener(new DismissListener(this));
        dialogBuilder.setIcon(R.drawable.ic_baseline_coin);
        Integer bal = balance;
        if (bal == null) {
            dialogBuilder.setMessage("Service is not started yet, please try after few moments.");
            dialogBuilder.setPositiveButton("OKAY", new DialogClickListener(this, 0));
            dialogBuilder.create().show();
        } else {
            int coinBalance = bal;
            int costCoins = cost;
            if (costCoins > coinBalance) {
                // Buying needs the billing product details. Until they load, the retry message is
                // shown and OKAY reports result 1 through RewardedAdClickListener mode 0.
                if (BillingManager.getInstance().productDetailsList == null) {
                    dialogBuilder.setMessage("Service is not started yet, please try after few moments.");
                    dialogBuilder.setPositiveButton("OKAY", new RewardedAdClickListener(this, 0));
                    dialogBuilder.create().show();
                } else {
                    dialogBuilder.setTitle("Low balance");
                    dialogBuilder.setMessage("You need " + costCoins + " coins to use this feature. Currently you have " + bal
                            + " coins. Would you like to buy coins?");
                    dialogBuilder.setPositiveButton("BUY COINS", new PurchaseDialogClickListener(this, 0));
                    // FREE COINS appears only while a rewarded ad is loaded; RewardAdCallback
                    // clears mRewardedAd after each ad is dismissed.
                    if (HomeActivity.mRewardedAd != null) {
                        dialogBuilder.setNegativeButton("FREE COINS", new DialogClickListener(this, 1));
                    }
                    // CANCEL reports result 1 through RewardedAdClickListener mode 1.
                    dialogBuilder.setNeutralButton("CANCEL", new RewardedAdClickListener(this, 1));
                    dialogBuilder.create().show();
                }
            } else {
                dialogBuilder.setTitle("Confirm");
                dialogBuilder.setMessage("You need " + costCoins + " coins to use this feature. Would you like to proceed?");
                // PROCEED reports result 0; the shown code deducts no coins itself.
                dialogBuilder.setPositiveButton("PROCEED", new PurchaseDialogClickListener(this, 1));
                dialogBuilder.setNeutralButton("CANCEL", new DialogClickListener(this, 2));
                dialogBuilder.create().show();
            }
        }
    }

    /**
     * Only dismissal reports a result; the show and show-failure callbacks do nothing.
     */
    public final class RewardAdCallback extends FullScreenContentCallback {
        @Override
        public final void onAdShowedFullScreenContent() {
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(AdError adError) {
        }

        @Override
        public final void onAdDismissedFullScreenContent() {
            // Result 3 when a reward was earned, 4 when the ad was closed without one
            if (CoinBalanceDialog.this.rewardAmount != 0) {
                CoinBalanceDialog.this.callback.onResult(3);
            } else {
                CoinBalanceDialog.this.callback.onResult(4);
            }

            // Cleared after every dismissal, so later prompts hide FREE COINS until the next ad,
            // loaded here, is set.
            HomeActivity.mRewardedAd = null;
            HomeActivity.loadRewardAd(CoinBalanceDialog.this.activity);
        }
    }

    /**
     * Codes sent here: 0 proceed, 1 cancel or try later, 2 purchase screen opened, 3 reward
     * earned, 4 ad closed without a reward.
     */
    public interface ResultCallback {
        void onResult(int i);
    }
}
