/*
 * Shared statement for PurchaseDaoImpl.updateConsumed: the first placeholder is the new consumed
 * value, and the second selects rows by token.
 */
package com.quaviro.livetalk.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateConsumedStatement extends SharedSQLiteStatement {
    public UpdateConsumedStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "update purchase set consumed=? where token=?";
    }
}
