/*
 * Receives Firebase value events for the coin balance and hands each value to
 * FriendRepository.updateBalance, which queues a write of the local 'balance' coin row.
 */
package com.quaviro.livetalk.db;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class BalanceListener implements ValueEventListener {
    public final FriendRepository repository;

    public BalanceListener(FriendRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snap) {
        Integer balance = snap.getValue(Integer.class);
        // A missing node gives a null Integer, so an absent server balance is stored as 0 and does
        // not leave the old local value in place.
        if (balance == null) balance = 0;
        repository.updateBalance(balance);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}
