/*
 * Supplies Room with MemeDatabase's concrete parts: an open helper whose delegate creates, drops
 * and validates table meme at schema version 1, an invalidation tracker on that table,
 * clearAllTables, and a lazily built MemeDao. RoomOpenHelper checks IDENTITY against the value
 * stored in the database file when it opens.
 */
package com.xm.module_fake.meme.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/** What Room's annotation processor would write for MemeDatabase. */
public final class MemeDatabase_Impl extends MemeDatabase {
    /**
     * The column types, NOT NULL flags and key here must agree with the TableInfo expected in
     * onValidateSchema, or validation fails.
     */
    private static final String CREATE_MEME =
            "CREATE TABLE IF NOT EXISTS `meme` (`id` INTEGER NOT NULL, `sourceUrl` TEXT NOT NULL, PRIMARY KEY(`id`))";

    /** The schema's identity, kept by Room in the database file. */
    private static final String IDENTITY = "meme:id,sourceUrl:1";

    /**
     * volatile lets the double-checked initialisation in memeDao publish a fully built instance to
     * other threads.
     */
    private volatile MemeDao memeDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_MEME);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `meme`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the opened database and sets up the invalidation tracker on it.
                // getAllMemes' LiveData relies on that tracker to re-query after writes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(2);
                // The 1 makes id the first primary-key column and the 0 leaves sourceUrl out of
                // the key; true means NOT NULL.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("sourceUrl", new TableInfo.Column("sourceUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("meme", columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo existing = TableInfo.read(db, "meme");
                // Any difference in columns, types, nullability or key gives a failed result whose
                // message shows both tables.
                return expected.equals(existing) ? new RoomOpenHelper.ValidationResult(true, null)
                        : new RoomOpenHelper.ValidationResult(false, "meme(MemeDataBean): expected " + expected + ", found " + existing);
            }
        };
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, delegate, IDENTITY, IDENTITY))
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so the tracker watches table meme alone.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "meme");
    }

    @Override
    public void clearAllTables() {
        // Rejected on the main thread, because the delete blocks.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `meme`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public MemeDao memeDao() {
        // The unsynchronised check skips the lock once the DAO exists. The check inside the lock
        // stops two threads from each building one.
        if (memeDao == null) {
            synchronized (this) {
                if (memeDao == null) {
                    memeDao = new MemeDao_Impl(this);
                }
            }
        }
        return memeDao;
    }
}
