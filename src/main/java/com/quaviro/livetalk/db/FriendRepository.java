/*
 * Single entry point for the app's local data and its Firebase mirror. The constructor takes each
 * DAO from AppDatabase once; most methods then queue their Room work on
 * AppDatabase.databaseWriteExecutor and return at once. Friend and balance changes are also
 * written to Firebase under users/<user id>, friends under f/<friend id> and the balance under c,
 * with the user id read from PreferenceUtils. In saveFriend and setFriendStatus the Firebase write
 * is issued straight after queuing, so it can happen before the local row is written.
 */
package com.quaviro.livetalk.db;

import android.content.Context;

import androidx.annotation.Nullable;

import com.quaviro.livetalk.PreferenceUtils;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public final class FriendRepository {
    public final Context context;
    public final CallHistoryDao callHistoryDao;
    public final ChatDao chatsDao;
    public final FriendsDao friendsDao;
    public final CoinDao coinDao;
    public final PurchaseDao purchaseDao;

    public FriendRepository(Context context) {
        this.context = context;
        AppDatabase database = AppDatabase.getInstance(context);
        this.callHistoryDao = database.callHistoryDao();
        this.chatsDao = database.chatsDao();
        this.friendsDao = database.friendsDao();
        this.coinDao = database.coinDao();
        this.purchaseDao = database.purchaseDao();
    }

    public void saveFriend(Friend friend) {
        AppDatabase.databaseWriteExecutor.execute(new androidx.constraintlayout.motion.widget.a_2(9, this, friend));
        pushFriend(friend.id, friend.name, friend.picture, friend.status);
    }

    public void pushFriend(String id, @Nullable String name, @Nullable String picture, int status) {
        // Only statuses 3, 1, 2 and 4 are mirrored; STATUS_NOT_ACCEPTED (0) and any unknown value
        // return without a Firebase write.
        if (status != Friend.STATUS_ACCEPTED &&
                status != Friend.STATUS_ME &&
                status != Friend.STATUS_HIM &&
                status != Friend.STATUS_CALL_ENDED)
            return;
        // Example: user id u1 and friend id f9 give the path users/u1/f/f9.
        DatabaseReference reference = FirebaseDatabase.getInstance()
                .getReference("users/" + PreferenceUtils.getLiveTalkUserId(context) + "/f/" + id);
        // With a name the whole node is replaced by n, p and s; with a null name only the s child
        // is set, which keeps existing n and p, and setFriendStatus relies on this.
        if (name != null) reference.setValue(new FriendRecord(name, picture, status));
        else reference.child("s").setValue(status);
    }

    public void savePurchase(String orderId, String purchaseToken) {
        // A new purchase starts with credited and consumed both 0; addCoins and
        // markPurchaseConsumed later change them by token.
        Purchase purchase = new Purchase();
        purchase.id = orderId;
        purchase.token = purchaseToken;
        purchase.credited = 0;
        purchase.consumed = 0;
        AppDatabase.databaseWriteExecutor.execute(new androidx.constraintlayout.motion.widget.a_2(7, this, purchase));
    }

    public void updateBalance(int balance) {
        // Using field 'balance' puts the value on the same row that getBalance, update and count
        // use.
        Coin coin = new Coin();
        coin.field = "balance";
        coin.value = balance;
        AppDatabase.databaseWriteExecutor.execute(new androidx.constraintlayout.motion.widget.a_2(10, this, coin));
    }

    public void pushBalance(int balance) {
        // Writes the absolute total, not a change; e.g. a local 25 overwrites c with 25.
        FirebaseDatabase.getInstance()
                .getReference("users/" + PreferenceUtils.getLiveTalkUserId(context) + "/c")
                .setValue(balance);
    }

    public void setFriendStatus(int status, String id) {
        // Kind 1 sends the update to the friends table; pushFriend with null name and picture then
        // sets only the s child.
        AppDatabase.databaseWriteExecutor.execute(new UpdateStatusTask(this, id, status, 1));
        pushFriend(id, null, null, status);
    }

    public void addCoins(int amount, @Nullable String purchaseToken) {
        // Mode 1 adds amount to the balance and pushes the total. With a non-null token, it also
        // marks that purchase credited.
        AppDatabase.databaseWriteExecutor.execute(new DbActionTask(this, amount, 1, purchaseToken));
    }

    public void deleteChat(String userId) {
        AppDatabase.databaseWriteExecutor.execute(new androidx.browser.trusted.i_2(5, this, userId));
    }

    public void clearFriends() {
        AppDatabase.databaseWriteExecutor.execute(new androidx.core.widget.b_2(this, 8));
    }

    public void saveCallHistory(CallHistory history) {
        AppDatabase.databaseWriteExecutor.execute(new androidx.browser.trusted.i_2(4, this, history));
    }

    public void saveChat(Chat chat) {
        AppDatabase.databaseWriteExecutor.execute(new androidx.constraintlayout.motion.widget.a_2(8, this, chat));
    }

    public void markAsRead(String id) {
        AppDatabase.databaseWriteExecutor.execute(new androidx.work.impl.constraints.trackers.a_2(2, this, id));
    }

    public void spendCoins(int amount) {
        // Mode 0 reads, subtracts and saves the balance on the executor, then pushes the result.
        AppDatabase.databaseWriteExecutor.execute(new CoinDecrementTask(this, amount, 0));
    }

    public void markPurchaseConsumed(String token) {
        // The two-argument DbActionTask is mode 0 with amount 1.
        AppDatabase.databaseWriteExecutor.execute(new DbActionTask(this, token));
    }

    public void updatePurchaseToken(String id, String token) {
        AppDatabase.databaseWriteExecutor.execute(new androidx.room.c_2(this, 1, id, token));
    }

    public void updateSending(int sending, long time, String id) {
        AppDatabase.databaseWriteExecutor.execute(new UpdateSendingTask(this, id, time, sending));
    }

    public void setCallStatus(int status, String id) {
        // Kind 0 updates the call history rather than the friends table, and nothing is pushed to
        // Firebase.
        AppDatabase.databaseWriteExecutor.execute(new UpdateStatusTask(this, id, status, 0));
    }
}
