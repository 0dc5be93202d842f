/*
 * Shared statement for updateToken; the new token binds first and the purchase id second.
 */
package com.quaviro.livetalk.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateTokenStatement extends SharedSQLiteStatement {
    public UpdateTokenStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "update purchase set token=? where id=?";
    }
}
