/*
 * Maps each page of the per-conversation chat query into Chat objects. ChatDataSourceFactory
 * creates one of these after each invalidation, and the Room paging superclass runs the query with
 * limit and offset and passes each page's cursor here.
 */
package com.quaviro.livetalk.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link LimitOffsetDataSource} impl that converts cursor rows to Pojo objects.
 */
public final class ChatDataSource extends LimitOffsetDataSource<Chat> {
    public ChatDataSource(RoomDatabase db, RoomSQLiteQuery query, String... tables) {
        // false runs the page queries outside a transaction, and the table names given are
        // watched, so a write to chats invalidates the source.
        super(db, query, false, true, tables);
    }

    @Override
    public final List<Chat> convertRows(final Cursor cursor) {
        // Indices are found by column name, which suits select *; a missing column throws instead
        // of filling the wrong field.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
        final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
        final int _cursorIndexOfSending = CursorUtil.getColumnIndexOrThrow(cursor, "sending");
        // The list is sized to the page's row count, and rows keep the query's time-descending
        // order.
        final List<Chat> _result = new ArrayList<Chat>(cursor.getCount());
        while(cursor.moveToNext()) {
            final Chat _item = new Chat();
            if (cursor.isNull(_cursorIndexOfId)) {
                _item.id = null;
            } else {
                _item.id = cursor.getString(_cursorIndexOfId);
            }
            _item.time = cursor.getLong(_cursorIndexOfTime);
            if (cursor.isNull(_cursorIndexOfMessage)) {
                _item.message = null;
            } else {
                _item.message = cursor.getString(_cursorIndexOfMessage);
            }
            _item.type = cursor.getInt(_cursorIndexOfType);
            _item.unread = cursor.getInt(_cursorIndexOfUnread);
            _item.sending = cursor.getInt(_cursorIndexOfSending);
            _result.add(_item);
        }
        return _result;
    }
}
