/*
 * Paged source for the friends table: FriendDataSourceFactory creates one with a query, and each
 * page of cursor rows becomes Friend objects in row order.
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
 * A {@link LimitOffsetDataSource} impl that converts cursor rows of the friends table to Friend
 * objects.
 */
public final class FriendDataSource extends LimitOffsetDataSource<Friend> {
    public FriendDataSource(RoomDatabase db, RoomSQLiteQuery query, String... tables) {
        // false reads pages outside a transaction; true registers the table observer at once, so a
        // write to any listed table invalidates this source.
        super(db, query, false, true, tables);
    }

    @Override
    public final List<Friend> convertRows(final Cursor cursor) {
        // Looking up columns by name throws if the query leaves one out, instead of reading the
        // wrong column.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(cursor, "picture");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
        final List<Friend> _result = new ArrayList<Friend>(cursor.getCount());
        while (cursor.moveToNext()) {
            final Friend _item = new Friend();
            _item.id = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
            _item.name = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
            _item.picture = cursor.isNull(_cursorIndexOfPicture) ? null : cursor.getString(_cursorIndexOfPicture);
            // status and time are NOT NULL columns, so they are read without a null check.
            _item.status = cursor.getInt(_cursorIndexOfStatus);
            _item.time = cursor.getLong(_cursorIndexOfTime);
            _result.add(_item);
        }
        return _result;
    }
}
