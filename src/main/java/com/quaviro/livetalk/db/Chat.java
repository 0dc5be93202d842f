/*
 * Room entity for the chats table, keyed by the pair of id and time, where id must not be null.
 */
package com.quaviro.livetalk.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;

@Entity(tableName = "chats", primaryKeys = {"id", "time"})
public final class Chat {
    @NonNull
    public String id;

    public long time;

    public String message;

    public int type;

    public int unread;

    public int sending;

}
