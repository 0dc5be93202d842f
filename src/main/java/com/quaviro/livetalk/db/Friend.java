/*
 * Room entity for the friends table, one row per user id; status holds one of the STATUS constants
 * and time orders the active friends list, newest first.
 */
package com.quaviro.livetalk.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "friends")
public final class Friend {
    //STATUS DEFINITIONS
    /**
     * both in friends list
     */
    final static int STATUS_ACCEPTED = 3;
    /**
     * pushFriend never mirrors this status to Firebase, so it stays local only.
     */
    public final static int STATUS_NOT_ACCEPTED = 0;
    public final static int STATUS_ME = 1;
    final static int STATUS_HIM = 2;
    public final static int STATUS_CALL_ENDED = 4;

    @PrimaryKey
    @NonNull
    public String id;

    public String name;
    public String picture;
    public int status;
    /**
     * FriendsSyncListener sets this to the import moment.
     */
    public long time;
}
