/*
 * Turns each page of getAll's joined result into ChatListItem objects for the conversation list,
 * with the Room paging superclass supplying the cursor for each page.
 */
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
    public ChatListDataSource(RoomDatabase db, RoomSQLiteQuery query, String... tables) {
        super(db, query, false, true, tables);
    }

    @Override
    public final List<ChatDao.ChatListItem> convertRows(final Cursor cursor) {
        // Columns are read by position, not by name, so they rely on getAll's select order: id 0,
        // name 1, picture 2, time 3, message 4, type 5, unread 6, status 7.
        final List<ChatDao.ChatListItem> _result = new ArrayList<ChatDao.ChatListItem>(cursor.getCount());
        while(cursor.moveToNext()) {
            final ChatDao.ChatListItem _item = new ChatDao.ChatListItem();
            if (cursor.isNull(0)) {
                _item.id = null;
            } else {
                _item.id = cursor.getString(0);
            }
            if (cursor.isNull(1)) {
                _item.name = null;
            } else {
                _item.name = cursor.getString(1);
            }
            if (cursor.isNull(2)) {
                _item.picture = null;
            } else {
                _item.picture = cursor.getString(2);
            }
            _item.time = cursor.getLong(3);
            if (cursor.isNull(4)) {
                _item.message = null;
            } else {
                _item.message = cursor.getString(4);
            }
            // Position 6 is unread; type at 5 and status at 7 are not copied, because ChatListItem
            // has no fields for them.
            _item.unread = cursor.getInt(6);
            _result.add(_item);
        }
        return _result;
    }
}
