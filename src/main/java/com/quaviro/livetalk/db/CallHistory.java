/*
 * Room entity for the callHistory table, keyed by time, so two entries with the same time collide.
 */
package com.quaviro.livetalk.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "callHistory")
public final class CallHistory {
    @PrimaryKey
    public long time;

    public String name;

    public String id;

    public int duration;

    public String location;

    public int status;

    public String picture;
}
