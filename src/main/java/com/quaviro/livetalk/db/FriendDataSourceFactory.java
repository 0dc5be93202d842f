package com.quaviro.livetalk.db;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

/**
 * A {@link DataSource.Factory} impl that creates a {@link FriendDataSource}.
 */
@SuppressWarnings("unchecked")
public final class FriendDataSourceFactory extends DataSource.Factory<Integer, Friend> {
    public final FriendsDaoImpl dao;

    public final RoomSQLiteQuery query;

    public FriendDataSourceFactory(final FriendsDaoImpl dao, final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final DataSource create() {
        // Only writes to friends invalidate these pages.
        return new FriendDataSource(dao.__db, query, "friends");
    }
}
