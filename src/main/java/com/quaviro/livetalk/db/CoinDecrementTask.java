/*
 * Runnable queued on the database write executor; in mode 0 it takes amount off the stored coin
 * balance, writes the result to Room and pushes it to Firebase. Other modes cast target to another
 * type and pass it and amount to that type's static method.
 */
package com.quaviro.livetalk.db;

public final class CoinDecrementTask implements Runnable {
    public final int mode;
    public final Object target;
    public final int amount;

    public CoinDecrementTask(Object target, int amount, int mode) {
        this.mode = mode;
        this.target = target;
        this.amount = amount;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                FriendRepository repository = (FriendRepository) target;
                int cur = repository.coinDao.getBalance();
                // Example: a stored 10 and amount 3 give 7, which update saves locally before
                // pushBalance sends it.
                int decreased = cur - amount;
                repository.coinDao.update(decreased);
                repository.pushBalance(decreased);
                break;
            default:
                com.inmobi.ads.controllers.c_2.A((com.inmobi.ads.controllers.c_2) target, amount);
                break;
        }
    }
}
