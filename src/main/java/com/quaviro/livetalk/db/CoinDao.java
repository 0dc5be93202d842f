/*
 * Room access to the coin balance, which is stored as the value of the row whose field is
 * 'balance'.
 */
package com.quaviro.livetalk.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface CoinDao {
    @Query("select value from coin where field='balance'")
    int getBalance();

    /**
     * Same read as getBalance, but as LiveData that Room refreshes when the coin table changes.
     */
    @Query("select value from coin where field='balance'")
    LiveData<Integer> count();

    @Query("update coin set value=:number where field='balance'")
    void update(int number);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Coin coin);
}
