/*
 * Runnable that FriendRepository queues on the database write executor, with mode choosing the
 * action. Mode 0 passes amount and the token to purchaseDao.updateConsumed; mode 1 adds amount to
 * the local coin balance, pushes the new total to Firebase and marks a purchase credited. Other
 * modes forward amount and argument to a ProfileInstaller.DiagnosticsCallback. target and argument
 * are cast per mode, so a mode that does not match their types throws ClassCastException on the
 * executor thread.
 */
package com.quaviro.livetalk.db;

import androidx.profileinstaller.ProfileInstaller;

public final class DbActionTask implements Runnable {
    public final int mode;
    public final Object target;
    public final int amount;
    public final Object argument;

    public DbActionTask(Object target, int amount, int mode, Object argument) {
        this.mode = mode;
        this.target = target;
        this.amount = amount;
        this.argument = argument;
    }

    /**
     * Shortcut for mode 0 with amount 1. It marks the purchase with this token as consumed.
     */
    public DbActionTask(FriendRepository target, String argument) {
        this.mode = 0;
        this.target = target;
        this.argument = argument;
        this.amount = 1;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                FriendRepository repository = (FriendRepository) target;
                String token = (String) argument;
                // amount is the first argument of updateConsumed, which the shortcut constructor
                // fixes at 1.
                repository.purchaseDao.updateConsumed(amount, token);
                break;
            case 1:
                FriendRepository friendRepository = (FriendRepository) target;
                String purchaseToken = (String) argument;
                int cur = friendRepository.coinDao.getBalance();
                // Example: a stored balance of 5 and amount 20 give 25, which is written to Room
                // and then pushed under the user's c node.
                int increased = cur + amount;
                friendRepository.coinDao.update(increased);
                friendRepository.pushBalance(increased);
                // A null token still adds the coins. Only a purchase with a token is marked
                // credited.
                if (purchaseToken != null) {
                    friendRepository.purchaseDao.updateCredited(purchaseToken);
                }
                break;
            default:
                ((ProfileInstaller.DiagnosticsCallback) target).onResultReceived(amount, argument);
                break;
        }
    }
}
