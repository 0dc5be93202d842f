package com.quaviro.livetalk.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages rows of the callHistory table into CallHistory objects, one LIMIT/OFFSET window at a time
 * over the given query.
 */
public final class CallHistoryDataSource extends LimitOffsetDataSource<CallHistory> {
    public CallHistoryDataSource(final RoomDatabase db, final RoomSQLiteQuery query,
            final String... tables) {
        // Pages are not loaded inside an explicit transaction. Writes to any listed table
        // invalidate this source so the pager reloads.
        super(db, query, false, true, tables);
    }

    @Override
    public final List<CallHistory> convertRows(final Cursor cursor) {
        // Indexes are resolved by name once per page, not per row. A missing column throws
        // IllegalArgumentException instead of reading the wrong field.
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(cursor, "location");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(cursor, "picture");
        // Sized to the rows in this page; an empty cursor gives an empty list.
        final List<CallHistory> _result = new ArrayList<CallHistory>(cursor.getCount());
        while(cursor.moveToNext()) {
            final CallHistory _item;
            _item = new CallHistory();
            final long _tmpTime;
            // Numeric columns (time, duration, status) have no null check, so a NULL there reads
            // as 0.
            _tmpTime = cursor.getLong(_cursorIndexOfTime);
            _item.time = _tmpTime;
            final String _tmpName;
            // Text columns keep NULL as null.
            if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
            } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
            }
            _item.name = _tmpName;
            final String _tmpId;
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = cursor.getString(_cursorIndexOfId);
            }
            _item.id = _tmpId;
            final int _tmpDuration;
            _tmpDuration = cursor.getInt(_cursorIndexOfDuration);
            _item.duration = _tmpDuration;
            final String _tmpLocation;
            if (cursor.isNull(_cursorIndexOfLocation)) {
                _tmpLocation = null;
            } else {
                _tmpLocation = cursor.getString(_cursorIndexOfLocation);
            }
            _item.location = _tmpLocation;
            final int _tmpStatus;
            _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
            _item.status = _tmpStatus;
            final String _tmpPicture;
            if (cursor.isNull(_cursorIndexOfPicture)) {
                _tmpPicture = null;
            } else {
                _tmpPicture = cursor.getString(_cursorIndexOfPicture);
            }
            _item.picture = _tmpPicture;
            _result.add(_item);
        }
        return _result;
    }
}
