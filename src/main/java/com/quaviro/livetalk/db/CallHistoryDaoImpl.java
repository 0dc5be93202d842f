/*
 * Room implementation of CallHistoryDao: insert binds a CallHistory through an INSERT OR REPLACE
 * adapter, updateStatus reuses one shared UPDATE statement, and getAll wraps the ordered SELECT in
 * a data source factory for paging. Both writes run inside a database transaction, and the
 * statement objects are made once per DAO.
 */
package com.quaviro.livetalk.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room implementation of CallHistoryDao. Each write runs in its own transaction on the calling
 * thread.
 */
public final class CallHistoryDaoImpl implements CallHistoryDao {
    public final RoomDatabase __db;
    public final CallHistoryInsertionAdapter __insertionAdapterOfCallHistory;
    public final CallHistoryStatusUpdate __updateStatusStatement;

    public CallHistoryDaoImpl(@NonNull RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCallHistory = new CallHistoryInsertionAdapter(database);
        this.__updateStatusStatement = new CallHistoryStatusUpdate(database);
    }

    @Override
    public void insert(CallHistory callHistory) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCallHistory.insert(callHistory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateStatus(int status, String id) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is taken here and handed back in finally, so the next call can
        // reuse it even when the update throws.
        SupportSQLiteStatement stmt = this.__updateStatusStatement.acquire();
        // Bind indexes are 1-based and follow the order of the ? marks: 1 is status, 2 is id.
        stmt.bindLong(1, status);
        // A null id binds NULL, and id = NULL is never true in SQL, so the update then changes no
        // row.
        if (id == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, id);
        }
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__updateStatusStatement.release(stmt);
        }
    }

    @Override
    public CallHistoryDataSourceFactory getAll() {
        String _sql = "select * from callHistory order by time desc";
        // Zero bind arguments, since the SQL has no placeholders.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The factory keeps the statement for every data source it creates.
        return new CallHistoryDataSourceFactory(this, _statement);
    }

    public static final class CallHistoryInsertionAdapter extends EntityInsertionAdapter<CallHistory> {
        public CallHistoryInsertionAdapter(RoomDatabase database) {
            super(database);
        }

        @NonNull
        @Override
        protected String createQuery() {
            // Columns are listed in the entity's field order; REPLACE deletes any row with the
            // same time before inserting, as the DAO's conflict strategy asks.
            return "INSERT OR REPLACE INTO `callHistory` (`time`,`name`,`id`,`duration`,`location`,`status`,`picture`) VALUES (?,?,?,?,?,?,?)";
        }

        @Override
        protected void bind(SupportSQLiteStatement stmt, CallHistory entity) {
            // time, duration and status are primitives and are always bound; each String field
            // binds NULL when null, so the nullable TEXT columns receive SQL NULL.
            stmt.bindLong(1, entity.time);
            if (entity.name == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, entity.name);
            }
            if (entity.id == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, entity.id);
            }
            stmt.bindLong(4, entity.duration);
            if (entity.location == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindString(5, entity.location);
            }
            stmt.bindLong(6, entity.status);
            if (entity.picture == null) {
                stmt.bindNull(7);
            } else {
                stmt.bindString(7, entity.picture);
            }
        }
    }

    /**
     * Holds the status UPDATE so that acquire and release can reuse one compiled statement across
     * calls.
     */
    public static final class CallHistoryStatusUpdate extends SharedSQLiteStatement {
        public CallHistoryStatusUpdate(RoomDatabase database) {
            super(database);
        }

        @NonNull
        @Override
        public String createQuery() {
            return "update callHistory set status = ? where id = ?";
        }
    }
}
