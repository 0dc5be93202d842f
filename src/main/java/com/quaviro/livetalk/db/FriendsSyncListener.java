/*
 * Imports the user's friend list from a Firebase snapshot into the local friends table. Each
 * child's key becomes the friend id, its n, p and s fields become name, picture and status, and
 * time is set to now; each friend is queued on AppDatabase.databaseWriteExecutor, and accepted
 * friends also get a chat entry through FriendRepository.saveChat. The download-friends preference
 * flag is cleared both when the snapshot is absent and after all children are queued.
 */
package com.quaviro.livetalk.db;

import androidx.annotation.NonNull;

import com.quaviro.livetalk.PreferenceUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.ValueEventListener;

public final class FriendsSyncListener implements ValueEventListener {
    public final FriendRepository repository;

    public FriendsSyncListener(FriendRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        // An absent node means there is nothing to import, so the flag is cleared just as after a
        // full import.
        if (!snapshot.exists()) {
            PreferenceUtils.setDownloadFriends(repository.context, false);
            return;
        }
        for (DataSnapshot data : snapshot.getChildren()) {
            FriendRecord record;
            // A child that cannot be mapped to FriendRecord, or has no s, is skipped instead of
            // aborting the whole import.
            try {
                record = data.getValue(FriendRecord.class);
            } catch (DatabaseException ignored) {
                continue;
            }
            if (record == null || record.s == null) continue;
            Friend friend = new Friend();
            // The Firebase child key, not a stored field, is the friend id.
            friend.id = data.getKey();
            friend.name = record.n;
            friend.picture = record.p;
            // s arrives as a Long and is narrowed to int; e.g. 3 becomes STATUS_ACCEPTED.
            friend.status = (int) record.s.longValue();
            // Time is the import moment, so friends from one snapshot get nearly equal times in
            // the active list.
            friend.time = System.currentTimeMillis();
            AppDatabase.databaseWriteExecutor.execute(new androidx.work.impl.constraints.trackers.a_2(3, this, friend));
            // An accepted friend also gets a chat entry saying they became friends earlier.
            if (friend.status == Friend.STATUS_ACCEPTED) {
                Chat chat = new Chat();
                chat.id = friend.id;
                chat.message = "Became friends earlier";
                chat.type = 2;
                chat.time = System.currentTimeMillis();
                chat.unread = 0;
                chat.sending = 3;
                // The chat is queued as its own task on the executor, separate from the friend
                // insert.
                repository.saveChat(chat);
            }
        }
        // This runs once the writes are queued, not after they finish, so the flag is cleared
        // before the rows exist.
        PreferenceUtils.setDownloadFriends(repository.context, false);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}
