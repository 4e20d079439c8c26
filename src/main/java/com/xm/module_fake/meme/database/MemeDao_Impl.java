/*
 * Implements MemeDao over a RoomDatabase with two statement adapters built once in the
 * constructor: one for insert-or-replace, one for delete by id. Writes each run in their own
 * transaction. findById queries on the caller's thread. getAllMemes returns LiveData that
 * re-queries whenever the invalidation tracker sees table meme change. read maps each cursor row
 * to a MemeDataBean by column name.
 */
package com.xm.module_fake.meme.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/** What Room's annotation processor would write for MemeDao. */
public final class MemeDao_Impl implements MemeDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<MemeDataBean> insertion;
    private final EntityDeletionOrUpdateAdapter<MemeDataBean> deletion;

    public MemeDao_Impl(RoomDatabase db) {
        this.db = db;
        insertion = new EntityInsertionAdapter<MemeDataBean>(db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE matches the DAO's REPLACE strategy: a row with the same id is
                // overwritten, not rejected.
                return "INSERT OR REPLACE INTO `meme` (`id`,`sourceUrl`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MemeDataBean meme) {
                statement.bindLong(1, meme.getId());
                statement.bindString(2, meme.getSourceUrl());
            }
        };
        deletion = new EntityDeletionOrUpdateAdapter<MemeDataBean>(db) {
            @Override
            public String createQuery() {
                // Matches only on the primary key, so a bean's sourceUrl plays no part in choosing
                // the row.
                return "DELETE FROM `meme` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MemeDataBean meme) {
                statement.bindLong(1, meme.getId());
            }
        };
    }

    @Override
    public LiveData<List<MemeDataBean>> getAllMemes() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM meme", 0);
        // false means the query runs outside a transaction. The lambda runs again each time the
        // tracker marks table meme invalid while the LiveData is observed.
        return db.getInvalidationTracker().createLiveData(new String[]{"meme"}, false, () -> {
            try (Cursor cursor = DBUtil.query(db, query, false, null)) {
                List<MemeDataBean> memes = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    memes.add(read(cursor));
                }
                return memes;
            }
        });
    }

    @Override
    public MemeDataBean findById(int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM meme WHERE id = ?", 1);
        query.bindLong(1, id);
        // Rejects use inside a suspending transaction, because this call blocks its caller.
        db.assertNotSuspendingTransaction();
        try (Cursor cursor = DBUtil.query(db, query, false, null)) {
            // Only the first row is read; an unknown id gives an empty cursor and so null.
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            query.release();
        }
    }

    @Override
    public void insert(MemeDataBean meme) {
        db.assertNotSuspendingTransaction();
        db.runInTransaction(() -> insertion.insert(meme));
    }

    @Override
    public void delete(MemeDataBean meme) {
        db.assertNotSuspendingTransaction();
        db.runInTransaction(() -> deletion.handle(meme));
    }

    @Override
    public void deleteAll(List<MemeDataBean> memes) {
        db.assertNotSuspendingTransaction();
        // All deletions share one transaction, so if any statement throws, the whole batch rolls
        // back.
        db.runInTransaction(() -> deletion.handleMultiple(memes));
    }

    private static MemeDataBean read(Cursor cursor) {
        return new MemeDataBean(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                cursor.getString(cursor.getColumnIndexOrThrow("sourceUrl")));
    }
}
