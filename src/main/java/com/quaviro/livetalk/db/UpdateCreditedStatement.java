/*
 * Shared statement for updateCredited, which binds 1 as the credited value and the token as the
 * row filter.
 */
package com.quaviro.livetalk.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateCreditedStatement extends SharedSQLiteStatement {
    public UpdateCreditedStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "update purchase set credited=? where token=?";
    }
}
