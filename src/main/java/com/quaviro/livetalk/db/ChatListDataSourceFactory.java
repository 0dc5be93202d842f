/*
 * Creates a ChatListDataSource on the dao's database whenever paging needs one, sharing the query
 * that getAll built.
 */
package com.quaviro.livetalk.db;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

/**
 * A {@link DataSource.Factory} impl that creates a {@link ChatListDataSource}.
 */
@SuppressWarnings("unchecked")
public final class ChatListDataSourceFactory extends DataSource.Factory<Integer, ChatDao.ChatListItem> {
    public final ChatDaoImpl dao;

    public final RoomSQLiteQuery query;

    public ChatListDataSourceFactory(final ChatDaoImpl dao, final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final DataSource create() {
        // Both tables in the join are watched, so a new chat or a change to friends invalidates
        // the list.
        return new ChatListDataSource(dao.__db, query, "friends", "chats");
    }
}
