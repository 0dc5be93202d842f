package com.quaviro.livetalk.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link LimitOffsetDataSource} impl that converts cursor rows to Pojo objects.
 */
public final class ChatListDataSource extends LimitOffsetDataSource<ChatDao.ChatListItem> {
    /**
     * Pages are loaded outside a transaction, and writes to any listed table invalidate the list.
     */
    public ChatListDataSource(RoomDatabase db, RoomSQLiteQuery query, String... tables) {
        super(db, query, false, true, tables);
    }

    @Override
    public final List<ChatDao.ChatListItem> convertRows(final Cursor cursor) {
        // Columns are read by position in getAll's select order: 0 id, 1 name, 2 picture, 3 time,
        // 4 message, 5 type, 6 unread, 7 status. Reordering the select breaks this mapping.
        final List<ChatDao.ChatListItem> _result = new ArrayList<ChatDao.ChatListItem>(cursor.getCount());
        while(cursor.moveToNext()) {
            final ChatDao.ChatListItem _item;
            _item = new ChatDao.ChatListItem();
            final String _tmpId;
            if (cursor.isNull(0)) {
                _tmpId = null;
            } else {
                _tmpId = cursor.getString(0);
            }
            _item.id = _tmpId;
            final String _tmpName;
            if (cursor.isNull(1)) {
                _tmpName = null;
            } else {
                _tmpName = cursor.getString(1);
            }
            _item.name = _tmpName;
            final String _tmpPicture;
            if (cursor.isNull(2)) {
                _tmpPicture = null;
            } else {
                _tmpPicture = cursor.getString(2);
            }
            _item.picture = _tmpPicture;
            final long _tmpTime;
            // This time is the conversation's max(time), not a single message's own row time.
            _tmpTime = cursor.getLong(3);
            _item.time = _tmpTime;
            final String _tmpMessage;
            if (cursor.isNull(4)) {
                _tmpMessage = null;
            } else {
                _tmpMessage = cursor.getString(4);
            }
            _item.message = _tmpMessage;
            final int _tmpType;
            _tmpType = cursor.getInt(5);
            final int _tmpUnread;
            _tmpUnread = cursor.getInt(6);
            _item.unread = _tmpUnread;
            final int _tmpStatus;
            _tmpStatus = cursor.getInt(7);
            _result.add(_item);
        }
        return _result;
    }
}
