/*
 * Room implementation of FriendsDao over the friends table. insert, updateStatus and deleteAll
 * each run in their own transaction, and the two SQL statements are borrowed from shared holders
 * and returned in finally. get reads one row synchronously and maps columns by name, observeStatus
 * wraps a bound query in LiveData that Room re-runs whenever the friends table changes, and
 * getActiveFriends only prepares its query and hands it to FriendDataSourceFactory together with
 * this DAO.
 */
package com.quaviro.livetalk.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class FriendsDaoImpl implements FriendsDao {
    public final RoomDatabase __db;
    public final FriendInsertionAdapter __insertionAdapterOfFriend;
    /**
     * Shared compiled statements; each caller must release what it acquires so the next call can
     * reuse it.
     */
    public final FriendStatusUpdate __updateStatusStatement;
    public final FriendDeleteAll __deleteAllStatement;

    public FriendsDaoImpl(@NonNull RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfFriend = new FriendInsertionAdapter(database);
        this.__updateStatusStatement = new FriendStatusUpdate(database);
        this.__deleteAllStatement = new FriendDeleteAll(database);
    }

    @Override
    public void insert(Friend friend) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFriend.insert(friend);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateStatus(int status, String id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__updateStatusStatement.acquire();
        stmt.bindLong(1, status);
        // A null id binds NULL, and since id = NULL is never true in SQL, no row changes.
        if (id == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, id);
        }
        this.__db.beginTransaction();
        try {
            // An id that is not in the table changes nothing and raises no error.
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__updateStatusStatement.release(stmt);
        }
    }

    @Override
    public FriendDataSourceFactory getActiveFriends() {
        String _sql = "select * from friends where status = 1 or status = 2 order by time desc";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query is not released here; it passes to the factory along with this DAO.
        return new FriendDataSourceFactory(this, _statement);
    }

    @Override
    public LiveData<Integer> observeStatus(String id) {
        String _sql = "select status from friends where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // With a null id the query matches no row, so the LiveData emits null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // The false flag keeps the query outside a transaction; any write to friends, including
        // deleteAll, makes Room call call() again.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"friends"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor _cursor = DBUtil.query(FriendsDaoImpl.this.__db, _statement, false, null);
                try {
                    // Stays null when no row has this id or its status is NULL.
                    Integer _result = null;
                    if (_cursor.moveToFirst()) {
                        if (!_cursor.isNull(0)) {
                            _result = _cursor.getInt(0);
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The bound query is kept for the LiveData's life and released only when this callable
            // is finalized.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__deleteAllStatement.acquire();
        this.__db.beginTransaction();
        try {
            // Removes every row in one statement; observeStatus observers then re-query and get
            // null.
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteAllStatement.release(stmt);
        }
    }

    @Override
    public Friend get(String id) {
        String _sql = "select * from friends where id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // bindString rejects null, so unlike updateStatus this method needs a non-null id.
        _statement.bindString(1, id);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so the mapping does not depend on column order; a missing
            // column throws.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            // With no matching row the method returns null, not an empty Friend.
            Friend _result = null;
            if (_cursor.moveToFirst()) {
                _result = new Friend();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.name = null;
                } else {
                    _result.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfPicture)) {
                    _result.picture = null;
                } else {
                    _result.picture = _cursor.getString(_cursorIndexOfPicture);
                }
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                _result.time = _cursor.getLong(_cursorIndexOfTime);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static final class FriendInsertionAdapter extends EntityInsertionAdapter<Friend> {
        public FriendInsertionAdapter(RoomDatabase database) {
            super(database);
        }

        @NonNull
        @Override
        protected String createQuery() {
            // OR ABORT makes a duplicate id throw, so setTransactionSuccessful in insert is
            // skipped and endTransaction rolls the insert back.
            return "INSERT OR ABORT INTO `friends` (`id`,`name`,`picture`,`status`,`time`) VALUES (?,?,?,?,?)";
        }

        @Override
        protected void bind(SupportSQLiteStatement stmt, Friend entity) {
            // Index order 1 to 5 must match the column list in createQuery.
            if (entity.id == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, entity.id);
            }
            if (entity.name == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, entity.name);
            }
            if (entity.picture == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, entity.picture);
            }
            stmt.bindLong(4, entity.status);
            stmt.bindLong(5, entity.time);
        }
    }

    public static final class FriendStatusUpdate extends SharedSQLiteStatement {
        public FriendStatusUpdate(RoomDatabase database) {
            super(database);
        }

        @NonNull
        @Override
        public String createQuery() {
            // Placeholder 1 is the status and 2 the id, matching the bind order in updateStatus.
            return "update friends set status = ? where id = ?";
        }
    }

    public static final class FriendDeleteAll extends SharedSQLiteStatement {
        public FriendDeleteAll(RoomDatabase database) {
            super(database);
        }

        @NonNull
        @Override
        public String createQuery() {
            return "DELETE FROM friends";
        }
    }
}
