/*
 * Turns each page of rows from a Room paging query over callHistory into CallHistory objects for
 * CallHistoryDataSourceFactory. The superclass runs the query with limit and offset for each page
 * and passes the cursor to convertRows, which copies every column into a new object.
 */
package com.quaviro.livetalk.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

public final class CallHistoryDataSource extends LimitOffsetDataSource<CallHistory> {
    public CallHistoryDataSource(final RoomDatabase db, final RoomSQLiteQuery query,
            final String... tables) {
        // false loads pages outside a transaction, and the table names given are watched, so a
        // write to them invalidates this source.
        super(db, query, false, true, tables);
    }

    @Override
    public final List<CallHistory> convertRows(final Cursor cursor) {
        // Column positions are looked up by name once per page, so the select may list columns in
        // any order, but a missing column throws.
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(cursor, "location");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(cursor, "picture");
        final List<CallHistory> _result = new ArrayList<CallHistory>(cursor.getCount());
        // The cursor starts before its first row, so moveToNext visits each row of the page once.
        while(cursor.moveToNext()) {
            final CallHistory _item = new CallHistory();
            _item.time = cursor.getLong(_cursorIndexOfTime);
            // String columns are checked for SQL NULL first, while the int and long columns are
            // read directly.
            if (cursor.isNull(_cursorIndexOfName)) {
                _item.name = null;
            } else {
                _item.name = cursor.getString(_cursorIndexOfName);
            }
            if (cursor.isNull(_cursorIndexOfId)) {
                _item.id = null;
            } else {
                _item.id = cursor.getString(_cursorIndexOfId);
            }
            _item.duration = cursor.getInt(_cursorIndexOfDuration);
            if (cursor.isNull(_cursorIndexOfLocation)) {
                _item.location = null;
            } else {
                _item.location = cursor.getString(_cursorIndexOfLocation);
            }
            _item.status = cursor.getInt(_cursorIndexOfStatus);
            if (cursor.isNull(_cursorIndexOfPicture)) {
                _item.picture = null;
            } else {
                _item.picture = cursor.getString(_cursorIndexOfPicture);
            }
            _result.add(_item);
        }
        return _result;
    }
}
