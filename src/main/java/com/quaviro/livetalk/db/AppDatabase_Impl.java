/*
 * Room's concrete database: createOpenHelper creates the five tables on first open and hands the
 * open database to the invalidation tracker. The tracker watches the same five table names, so
 * LiveData and paged queries refresh after writes. Each DAO accessor builds its implementation
 * once, under a lock on this database, and returns that same object afterwards. clearAllTables
 * empties every table in one transaction off the main thread.
 */
package com.quaviro.livetalk.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Room's implementation of AppDatabase, found by Room under the name AppDatabase_Impl. The tables
 * match the entities' columns and primary keys.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Lazily created DAO implementations; volatile so the unlocked null check in each accessor
     * sees a fully constructed object.
     */
    private volatile CallHistoryDao _callHistoryDao;
    private volatile ChatDao _chatDao;
    private volatile CoinDao _coinDao;
    private volatile FriendsDao _friendsDao;
    private volatile PurchaseDao _purchaseDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Delegate version 1 matches the @Database version; the two strings after the delegate are
        // the identity and legacy hashes Room keeps with the schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // callHistory is keyed by time alone, so two calls with the same time value share
                // one row and the REPLACE insert keeps the later one.
                db.execSQL("CREATE TABLE IF NOT EXISTS `callHistory` (`time` INTEGER NOT NULL, `name` TEXT, `id` TEXT, `duration` INTEGER NOT NULL, `location` TEXT, `status` INTEGER NOT NULL, `picture` TEXT, PRIMARY KEY(`time`))");
                // chats is keyed by the pair (id, time), so one remote id holds many messages and
                // UpdateSendingTask picks one by both values.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, `message` TEXT, `type` INTEGER NOT NULL, `unread` INTEGER NOT NULL, `sending` INTEGER NOT NULL, PRIMARY KEY(`id`, `time`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `coin` (`field` TEXT NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`field`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `friends` (`id` TEXT NOT NULL, `name` TEXT, `picture` TEXT, `status` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `purchase` (`id` TEXT NOT NULL, `token` TEXT, `credited` INTEGER NOT NULL, `consumed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Drops exactly the tables that createAllTables makes, so creating them again
                // starts from empty tables.
                db.execSQL("DROP TABLE IF EXISTS `callHistory`");
                db.execSQL("DROP TABLE IF EXISTS `chats`");
                db.execSQL("DROP TABLE IF EXISTS `coin`");
                db.execSQL("DROP TABLE IF EXISTS `friends`");
                db.execSQL("DROP TABLE IF EXISTS `purchase`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // The invalidation tracker needs the open database before LiveData and paged
                // lists can follow table changes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Reports the opened schema as valid without reading any table definition.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a7c3e5f0d2b14c6e9f8a1b2c3d4e5f60", "a7c3e5f0d2b14c6e9f8a1b2c3d4e5f60");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        // The configured factory opens the file with the database name and this callback; the
        // callback then creates or opens the tables.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The table names here must match those in the CREATE statements, or observers of a
        // mistyped table are never told of writes.
        return new InvalidationTracker(this, "callHistory", "chats", "coin", "friends", "purchase");
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread, because the deletes block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction: if any delete throws, endTransaction runs without
            // setTransactionSuccessful and all five tables keep their rows.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `callHistory`");
            _db.execSQL("DELETE FROM `chats`");
            _db.execSQL("DELETE FROM `coin`");
            _db.execSQL("DELETE FROM `friends`");
            _db.execSQL("DELETE FROM `purchase`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public CallHistoryDao callHistoryDao() {
        // Double-checked: the first call builds the DAO under the lock, and later calls return the
        // cached one without locking. The four accessors below follow the same pattern.
        if (_callHistoryDao == null) {
            synchronized (this) {
                if (_callHistoryDao == null) {
                    _callHistoryDao = new CallHistoryDaoImpl(this);
                }
            }
        }
        return _callHistoryDao;
    }

    @Override
    public ChatDao chatsDao() {
        if (_chatDao == null) {
            synchronized (this) {
                if (_chatDao == null) {
                    _chatDao = new ChatDaoImpl(this);
                }
            }
        }
        return _chatDao;
    }

    @Override
    public CoinDao coinDao() {
        if (_coinDao == null) {
            synchronized (this) {
                if (_coinDao == null) {
                    _coinDao = new CoinDaoImpl(this);
                }
            }
        }
        return _coinDao;
    }

    @Override
    public FriendsDao friendsDao() {
        if (_friendsDao == null) {
            synchronized (this) {
                if (_friendsDao == null) {
                    _friendsDao = new FriendsDaoImpl(this);
                }
            }
        }
        return _friendsDao;
    }

    @Override
    public PurchaseDao purchaseDao() {
        if (_purchaseDao == null) {
            synchronized (this) {
                if (_purchaseDao == null) {
                    _purchaseDao = new PurchaseDaoImpl(this);
                }
            }
        }
        return _purchaseDao;
    }
}
