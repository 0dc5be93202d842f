/*
 * Shared statement for updateSending; its placeholders are sending, then time and id, which
 * together pick out one chat row.
 */
package com.quaviro.livetalk.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateSendingStatement extends SharedSQLiteStatement {
    public UpdateSendingStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "update chats set sending = ? where time = ? and id = ?";
    }
}
