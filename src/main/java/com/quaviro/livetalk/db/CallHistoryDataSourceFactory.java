/*
 * Builds a fresh CallHistoryDataSource over the dao's database whenever paging asks for one,
 * reusing the single query given at construction.
 */
package com.quaviro.livetalk.db;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

/**
 * A {@link DataSource.Factory} impl that creates a {@link CallHistoryDataSource}.
 */
@SuppressWarnings("unchecked")
public final class CallHistoryDataSourceFactory extends DataSource.Factory<Integer, CallHistory> {
    public final CallHistoryDaoImpl dao;

    public final RoomSQLiteQuery query;

    public CallHistoryDataSourceFactory(final CallHistoryDaoImpl dao,
            final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final DataSource create() {
        // callHistory is the table whose changes invalidate the created source.
        return new CallHistoryDataSource(dao.__db, query, "callHistory");
    }
}
