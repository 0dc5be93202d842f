/*
 * Single Room database for call history, chats, coins, friends and purchases, shared through one
 * lazily built instance. Its DAOs are reached from that instance, and background writes are meant
 * to go through the shared executor.
 */
package com.quaviro.livetalk.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's Room database. Writes go through databaseWriteExecutor, one at a time in the order
 * they were queued.
 */
@Database(entities = {CallHistory.class, Chat.class, Coin.class, Friend.class, Purchase.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public static final ExecutorService databaseWriteExecutor = Executors.newSingleThreadExecutor();

    // volatile so that a thread which sees a non-null value also sees the fully built database.
    private static volatile AppDatabase instance;

    public abstract CallHistoryDao callHistoryDao();

    public abstract ChatDao chatsDao();

    public abstract CoinDao coinDao();

    public abstract FriendsDao friendsDao();

    public abstract PurchaseDao purchaseDao();

    public static AppDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding on to an activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database").build();
                }
            }
        }
        return instance;
    }
}
