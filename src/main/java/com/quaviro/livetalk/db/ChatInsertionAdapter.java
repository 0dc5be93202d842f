/*
 * Gives Room the insert statement for chats and binds one Chat's fields to it in placeholder
 * order.
 */
package com.quaviro.livetalk.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChatInsertionAdapter extends EntityInsertionAdapter<Chat> {
    public ChatInsertionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a duplicate pair of id and time fail with an error instead of replacing
        // the existing row.
        return "INSERT OR ABORT INTO `chats` (`id`,`time`,`message`,`type`,`unread`,`sending`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Chat entity) {
        // Positions 1 to 6 match the column list in createQuery, so reordering one means changing
        // the other.
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.id);
        }
        statement.bindLong(2, entity.time);
        if (entity.message == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.message);
        }
        statement.bindLong(4, entity.type);
        statement.bindLong(5, entity.unread);
        statement.bindLong(6, entity.sending);
    }
}
