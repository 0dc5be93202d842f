/*
 * Runs the chat queries against a Room database. Each write borrows a shared compiled statement,
 * binds its arguments, and executes it inside a transaction that commits only if execution returns
 * normally, then hands the statement back in finally. The two reads touch no data yet: they bind a
 * RoomSQLiteQuery and wrap it in a paging factory that runs it page by page later.
 */
package com.quaviro.livetalk.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChatDaoImpl implements ChatDao {
    /**
     * Database that every statement here runs against; the paging factories also read it directly.
     */
    public final RoomDatabase __db;

    public final ChatInsertionAdapter __insertionAdapterOfChat;

    public final MarkReadStatement __preparedStmtOfMarkRead;

    public final UpdateSendingStatement __preparedStmtOfUpdateSending;

    public final DeleteByRemoteIdStatement __preparedStmtOfDeleteByRemoteId;

    public final DeleteAllStatement __preparedStmtOfDeleteAll;

    public ChatDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChat = new ChatInsertionAdapter(__db);
        this.__preparedStmtOfMarkRead = new MarkReadStatement(__db);
        this.__preparedStmtOfUpdateSending = new UpdateSendingStatement(__db);
        this.__preparedStmtOfDeleteByRemoteId = new DeleteByRemoteIdStatement(__db);
        this.__preparedStmtOfDeleteAll = new DeleteAllStatement(__db);
    }

    @Override
    public final void insert(final Chat chat) {
        // Checks, through Room, that the caller is not inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The insert uses OR ABORT, so a second row with the same id and time throws and the
            // transaction rolls back.
            __insertionAdapterOfChat.insert(chat);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final void markAsRead(final String remoteId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRead.acquire();
        int _argIndex = 1;
        // A null remoteId binds SQL NULL, and because id = NULL is never true, no row changes.
        if (remoteId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, remoteId);
        }
        __db.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // update back.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes after endTransaction and runs even on failure, so the shared statement
            // is handed back for the next caller.
            __preparedStmtOfMarkRead.release(_stmt);
        }
    }

    @Override
    public final void updateSending(final int sending, final long time, final String remoteId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSending.acquire();
        // Positions follow the statement text: sending is 1, time is 2 and remoteId is 3, so only
        // the row with both this time and this id changes.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sending);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, time);
        _argIndex = 3;
        if (remoteId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, remoteId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSending.release(_stmt);
        }
    }

    @Override
    public final void deleteByRemoteId(final String remoteId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRemoteId.acquire();
        int _argIndex = 1;
        if (remoteId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, remoteId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByRemoteId.release(_stmt);
        }
    }

    @Override
    public final void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public final ChatListDataSourceFactory getAll() {
        // This is the same text as the query on ChatDao, with no placeholders and hence zero
        // arguments; the two must be edited together.
        final String _sql = "select friends.id as id, friends.name as name, friends.picture as picture, chats_last.time_last as time, chats_last.message as message, chats_last.type as type, chats_last.unread as unread, friends.status as status from friends inner join (select max(time) time_last,id,message,type,unread from chats group by id) chats_last on friends.id=chats_last.id where friends.status!=4 order by chats_last.time_last desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Nothing runs here; each data source the factory creates runs this query for each page.
        return new ChatListDataSourceFactory(this, _statement);
    }

    @Override
    public final ChatDataSourceFactory getChatsByRemoteId(final String remoteId) {
        final String _sql = "select * from chats where id = ? order by time desc";
        // The single placeholder is bound once here, before the factory takes the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (remoteId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, remoteId);
        }
        return new ChatDataSourceFactory(this, _statement);
    }
}
