/*
 * Shared statement for deleteByRemoteId; its one placeholder is the id, and rows with type 2 are
 * kept.
 */
package com.quaviro.livetalk.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByRemoteIdStatement extends SharedSQLiteStatement {
    public DeleteByRemoteIdStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "delete from chats where id = ? and type != 2";
    }
}
