package com.quaviro.livetalk.db;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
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
        final RoomDatabase roomDatabase = dao.__db;
        // Only writes to friends invalidate these pages.
        final String tableName = "friends";
        return new FriendDataSource(roomDatabase, query, tableName);
    }
}
