/*
 * Room row keyed by field; CoinDaoImpl reads and writes only the row whose field is 'balance'.
 */
package com.quaviro.livetalk.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "coin")
public final class Coin {
    @PrimaryKey
    @NonNull
    public String field;
    public int value;
}
