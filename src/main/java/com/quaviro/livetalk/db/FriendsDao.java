/*
 * Room DAO contract for the friends table, implemented by FriendsDaoImpl.
 */
package com.quaviro.livetalk.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface FriendsDao {
    @Insert
    void insert(Friend friend);


    /**
     * The LiveData emits null while no row has this id.
     */
    @Query("select status from friends where id = :id")
    LiveData<Integer> observeStatus(String id);

    @Query("update friends set status = :status where id = :id")
    void updateStatus(int status, String id);


    @Query("select * from friends where id = :id")
    Friend get(String id);

    /**
     * Statuses 1 and 2 are STATUS_ME and STATUS_HIM; accepted friends (3) are left out.
     */
    @Query("select * from friends where status = 1 or status = 2 order by time desc")
    FriendDataSourceFactory getActiveFriends();

    @Query("DELETE FROM friends")
    void deleteAll();
}
