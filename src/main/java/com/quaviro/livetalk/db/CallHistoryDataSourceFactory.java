package com.quaviro.livetalk.db;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * A {@link DataSource.Factory} impl that creates a {@link CallHistoryDataSource}.
 */
@SuppressWarnings("unchecked")
public final class CallHistoryDataSourceFactory extends DataSource.Factory<Integer, CallHistory> {
    public final CallHistoryDaoImpl database;

    public final RoomSQLiteQuery query;

    public CallHistoryDataSourceFactory(final CallHistoryDaoImpl database,
            final RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    /**
     * Each call builds a fresh data source over the same query. The pager calls this again after
     * an invalidation.
     */
    @Override
    public final DataSource create() {
        final RoomDatabase roomDatabase = database.__db;
        // Only writes to callHistory invalidate the source. The name must match the entity's
        // tableName.
        final String tableName = "callHistory";
        return new CallHistoryDataSource(roomDatabase, query, tableName);
    }
}
