/*
 * Room entity for the purchase table, keyed by a non-null id, with a token and two int columns.
 */
package com.quaviro.livetalk.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "purchase")
public final class Purchase {
    @PrimaryKey
    @NonNull
    public String id;

    public String token;

    public int credited;

    public int consumed;
}
