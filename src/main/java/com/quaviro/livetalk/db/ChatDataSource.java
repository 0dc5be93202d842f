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
    /**
     * Pages one id's messages. Writes to the listed tables invalidate it.
     */
    public ChatDataSource(RoomDatabase db, RoomSQLiteQuery query, String... tables) {
        super(db, query, false, true, tables);
    }

    @Override
    public final List<Chat> convertRows(final Cursor cursor) {
        // Indexes are resolved by name once per page. With select *, a missing column throws
        // rather than misreading.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
        final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
        final int _cursorIndexOfSending = CursorUtil.getColumnIndexOrThrow(cursor, "sending");
        // An empty page gives an empty list.
        final List<Chat> _result = new ArrayList<Chat>(cursor.getCount());
        while(cursor.moveToNext()) {
            final Chat _item;
            _item = new Chat();
            final String _tmpId;
            // A NULL text column stays null.
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = cursor.getString(_cursorIndexOfId);
            }
            _item.id = _tmpId;
            final long _tmpTime;
            // Numeric columns have no null check, so a NULL reads as 0.
            _tmpTime = cursor.getLong(_cursorIndexOfTime);
            _item.time = _tmpTime;
            final String _tmpMessage;
            if (cursor.isNull(_cursorIndexOfMessage)) {
                _tmpMessage = null;
            } else {
                _tmpMessage = cursor.getString(_cursorIndexOfMessage);
            }
            _item.message = _tmpMessage;
            final int _tmpType;
            _tmpType = cursor.getInt(_cursorIndexOfType);
            _item.type = _tmpType;
            final int _tmpUnread;
            _tmpUnread = cursor.getInt(_cursorIndexOfUnread);
            _item.unread = _tmpUnread;
            final int _tmpSending;
            _tmpSending = cursor.getInt(_cursorIndexOfSending);
            _item.sending = _tmpSending;
            _result.add(_item);
        }
        return _result;
    }
}
