/*
 * Reads and writes purchase rows through Room. Writes borrow a shared compiled statement, bind
 * values in the order of its placeholders, and run it in a transaction that commits only on normal
 * return, handing the statement back in finally. getById runs a one-off query and maps the first
 * row, if there is one. The token update and the lookup find rows by id, while the consumed and
 * credited updates find them by token.
 */
package com.quaviro.livetalk.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PurchaseDaoImpl implements PurchaseDao {
    /**
     * Database that every statement here is compiled against and run on.
     */
    public final RoomDatabase __db;

    public final PurchaseInsertionAdapter __insertionAdapterOfPurchase;

    public final UpdateConsumedStatement __preparedStmtOfUpdateConsumed;

    public final UpdateTokenStatement __preparedStmtOfUpdateToken;

    public final UpdateCreditedStatement __preparedStmtOfUpdateCredited;

    public PurchaseDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPurchase = new PurchaseInsertionAdapter(__db);
        this.__preparedStmtOfUpdateConsumed = new UpdateConsumedStatement(__db);
        this.__preparedStmtOfUpdateToken = new UpdateTokenStatement(__db);
        this.__preparedStmtOfUpdateCredited = new UpdateCreditedStatement(__db);
    }

    @Override
    public final void insert(final Purchase purchase) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Because of OR ABORT, inserting an id that already exists throws, and the transaction
            // is rolled back.
            __insertionAdapterOfPurchase.insert(purchase);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final void updateConsumed(final int consumed, final String token) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConsumed.acquire();
        int _argIndex = 1;
        // consumed fills the first placeholder and token the second, matching set consumed=? where
        // token=?, so every row with this token changes.
        _stmt.bindLong(_argIndex, consumed);
        _argIndex = 2;
        if (token == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, token);
        }
        __db.beginTransaction();
        try {
            // If execution throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back, while release still runs in finally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateConsumed.release(_stmt);
        }
    }

    @Override
    public final void updateToken(final String id, final String token) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToken.acquire();
        // Arguments bind in the statement's order, not the method's: token goes to 1 and id to 2,
        // because the text is set token=? where id=?.
        int _argIndex = 1;
        if (token == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, token);
        }
        _argIndex = 2;
        // A null id binds SQL NULL, which matches no row, so nothing is updated.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateToken.release(_stmt);
        }
    }

    @Override
    public final void updateCredited(final String token) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCredited.acquire();
        int _argIndex = 1;
        // The credited value is fixed at 1, so callers only choose which token's rows are marked.
        _stmt.bindLong(_argIndex, 1);
        _argIndex = 2;
        _stmt.bindString(_argIndex, token);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateCredited.release(_stmt);
        }
    }

    @Override
    public final Purchase getById(final String id) {
        final String _sql = "select * from purchase where id=?";
        // One placeholder for id; acquire takes a pooled query, which release returns in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means the query cannot
        // be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfCredited = CursorUtil.getColumnIndexOrThrow(_cursor, "credited");
            final int _cursorIndexOfConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "consumed");
            final Purchase _result;
            // id is the primary key, so at most one row matches, and when no row matches the
            // method returns null instead of throwing.
            if(_cursor.moveToFirst()) {
                _result = new Purchase();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _result.token = null;
                } else {
                    _result.token = _cursor.getString(_cursorIndexOfToken);
                }
                _result.credited = _cursor.getInt(_cursorIndexOfCredited);
                _result.consumed = _cursor.getInt(_cursorIndexOfConsumed);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released on every path, including a throw from
            // getColumnIndexOrThrow.
            _cursor.close();
            _statement.release();
        }
    }
}
