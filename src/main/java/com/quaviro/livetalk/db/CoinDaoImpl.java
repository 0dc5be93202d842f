/*
 * Room DAO implementation for the coin table, built around the one row whose field is 'balance'.
 * insert writes a whole row with INSERT OR REPLACE, so it creates that row or overwrites it, while
 * update only changes the value of an existing balance row. getBalance reads the value
 * synchronously, and count returns LiveData that re-runs the same query whenever Room reports a
 * change to the coin table. Each write runs in its own transaction that is ended in a finally
 * block.
 */
package com.quaviro.livetalk.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class CoinDaoImpl implements CoinDao {
    public final RoomDatabase __db;
    public final CoinInsertionAdapter __insertionAdapterOfCoin;
    /**
     * One compiled statement is shared across calls; update borrows it with acquire and must hand
     * it back with release.
     */
    public final CoinUpdateStatement __updateStatementOfCoin;

    public CoinDaoImpl(@NonNull RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCoin = new CoinInsertionAdapter(database);
        this.__updateStatementOfCoin = new CoinUpdateStatement(database);
    }

    @Override
    public void insert(Coin coin) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCoin.insert(coin);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(int coins) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__updateStatementOfCoin.acquire();
        // The single placeholder takes the full new balance, not a delta: update(40) sets the
        // 'balance' row to 40 whatever it held before.
        stmt.bindLong(1, coins);
        this.__db.beginTransaction();
        try {
            // If no 'balance' row exists yet, this matches nothing and the table stays empty; only
            // insert can create the row.
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__updateStatementOfCoin.release(stmt);
        }
    }

    @Override
    public int getBalance() {
        String _sql = "select value from coin where field='balance'";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // With no 'balance' row the method returns 0, the same default BalanceListener uses for a
        // missing server value.
        int _result = 0;
        try {
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            // Runs even if reading throws, so the cursor is closed and the pooled query is
            // returned.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<Integer> count() {
        String _sql = "select value from coin where field='balance'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false flag means the query is not wrapped in a transaction; Room calls call() again
        // each time the coin table is invalidated.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"coin"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor _cursor = DBUtil.query(CoinDaoImpl.this.__db, _statement, false, null);
                try {
                    // Unlike getBalance, a missing row or a NULL value yields null here, so
                    // observers see null rather than 0.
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

            // The bound query lives as long as this callable, so it is released only when the
            // callable is finalized, not after each run.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    public static final class CoinInsertionAdapter extends EntityInsertionAdapter<Coin> {
        public CoinInsertionAdapter(RoomDatabase database) {
            super(database);
        }

        @NonNull
        @Override
        protected String createQuery() {
            // OR REPLACE is why updateBalance can set the balance whether or not the 'balance' row
            // already exists.
            return "INSERT OR REPLACE INTO `coin` (`field`,`value`) VALUES (?,?)";
        }

        @Override
        protected void bind(SupportSQLiteStatement stmt, Coin entity) {
            if (entity.field == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, entity.field);
            }
            stmt.bindLong(2, entity.value);
        }
    }

    public static final class CoinUpdateStatement extends SharedSQLiteStatement {
        public CoinUpdateStatement(RoomDatabase database) {
            super(database);
        }

        @NonNull
        @Override
        public String createQuery() {
            // The row is fixed in the SQL, so the bound value at index 1 is the only input.
            return "update coin set value=? where field='balance'";
        }
    }
}
