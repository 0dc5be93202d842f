/*
 * Gives Room the insert statement for purchase and binds one Purchase's fields into it.
 */
package com.quaviro.livetalk.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PurchaseInsertionAdapter extends EntityInsertionAdapter<Purchase> {
    public PurchaseInsertionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes an existing id fail the insert instead of overwriting the row.
        return "INSERT OR ABORT INTO `purchase` (`id`,`token`,`credited`,`consumed`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Purchase entity) {
        // Null strings bind SQL NULL, and positions 1 to 4 follow the column list in createQuery.
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.id);
        }
        if (entity.token == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.token);
        }
        statement.bindLong(3, entity.credited);
        statement.bindLong(4, entity.consumed);
    }
}
