package com.quaviro.livetalk.db;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

/**
 * A {@link DataSource.Factory} impl that creates a {@link ChatDataSource}.
 */
@SuppressWarnings("unchecked")
public final class ChatDataSourceFactory extends DataSource.Factory<Integer, Chat> {
    public final ChatDaoImpl dao;

    public final RoomSQLiteQuery query;

    public ChatDataSourceFactory(final ChatDaoImpl dao, final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final DataSource create() {
        // Every data source shares the query bound in getChatsByRemoteId, so all pages show the
        // same id. Only writes to chats invalidate these pages.
        return new ChatDataSource(dao.__db, query, "chats");
    }
}
