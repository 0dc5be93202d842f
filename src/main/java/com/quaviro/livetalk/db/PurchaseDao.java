/*
 * Room DAO for purchase rows: a row is inserted by id and its token set later, and the credited
 * and consumed flags are then updated by that token.
 */
package com.quaviro.livetalk.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface PurchaseDao {
    /**
     * A plain insert aborts on a duplicate id.
     */
    @Insert
    void insert(Purchase purchase);

    @Query("update purchase set consumed=:consumed where token=:token")
    void updateConsumed(int consumed, String token);

    @Query("update purchase set token=:token where id=:id")
    void updateToken(String id, String token);

    /**
     * A row whose token is still null never matches token = :token.
     */
    @Query("update purchase set credited=1 where token=:token")
    void updateCredited(String token);

    @Query("select * from purchase where id=:id")
    Purchase getById(String id);
}
