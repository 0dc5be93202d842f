/*
 * Shared statement for markAsRead that sets unread to zero on every chat row of the bound id.
 */
package com.quaviro.livetalk.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkReadStatement extends SharedSQLiteStatement {
    public MarkReadStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "update chats set unread = 0 where id = ?";
    }
}
