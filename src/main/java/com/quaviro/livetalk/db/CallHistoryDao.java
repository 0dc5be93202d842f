package com.quaviro.livetalk.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface CallHistoryDao {
    /**
     * A second call with the same time replaces the first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CallHistory callHistory);

    /**
     * Sets the status on every call with this remote id.
     */
    @Query("update callHistory set status = :status where id = :id")
    void updateStatus(int status, String id);

    /**
     * Newest call first.
     */
    @Query("select * from callHistory order by time desc")
    CallHistoryDataSourceFactory getAll();
}
