/*
 * Supplies the Room database for the statistics cache. createOpenHelper builds a RoomOpenHelper
 * whose delegate creates, drops, opens and validates one table at schema version 1.
 * createInvalidationTracker registers that table for change tracking, and statDao lazily builds
 * one shared StatDaoImpl. On open, the delegate stores mDatabase and initializes the invalidation
 * tracker before any user callback runs, and clearAllTables works through the same open helper.
 */
package com.xm.ark.statistics.cache.repository;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calvevan.app.StringDecoder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatDatabase_Impl extends StatDatabase {
  // Cached DAO. It is volatile so the unlocked null check in statDao sees an instance fully
  // published from inside the synchronized block.
  private volatile StatDao statDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Builds the helper from the configuration's factory, using its context and name. The
    // RoomOpenHelper gets version 1 and two identity strings, which it compares with the hash
    // stored in the database to detect a schema mismatch.
    SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs four schema statements in order, only when the database file is first created.
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Executes one statement for a destructive migration, then tells each registered callback
        // that the data was dropped.
        _db.execSQL(StringDecoder.decode(""));

        for(int i = 0; i < 10; i ++) {

        }
        if(mCallbacks != null) {
            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
          // The size is read once before the loop, so callbacks appended during iteration are not
          // visited.
          int _size = mCallbacks.size();

          for(int _i = 0; _i < _size; _i ++) {
            if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }

        for(int i = 0; i < 10; i ++) {

        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        for(int i = 0; i < 10; i ++) {

        }
        // A null callback list means none were registered and the notification is skipped.
        if(mCallbacks != null) {
            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
          int _size = mCallbacks.size();

          for(int _i = 0; _i < _size; _i ++) {
            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            // Forwards creation to the registered callbacks in list order.
            mCallbacks.get(_i).onCreate(_db);
          }
        }
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is initialized and before callbacks run, so
        // both see the open database.
        mDatabase = _db;
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // The tracker is set up on this connection before user callbacks, so writes they make can
        // already be observed.
        internalInitInvalidationTracker(_db);

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        for(int i = 0; i < 10; i ++) {

        }
        if(mCallbacks != null) {
            for(int i = 0; i < 10; i ++) {

            }

            for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i ++) {
            for(int i = 0; i < 10; i ++) {

            }

            mCallbacks.get(_i).onOpen(_db);
          }
        }
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrations run, so they do not fire while
        // tables change.
        DBUtil.dropFtsSyncTriggers(_db);
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema has seven columns. The first is NOT NULL at primary-key position 1, the
        // next three are nullable and the last three are NOT NULL, all with no default value.
        final HashMap<String, TableInfo.Column> _columnsStatLog = new HashMap<String, TableInfo.Column>(7);
        _columnsStatLog.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, 1));
        _columnsStatLog.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, 1));
        _columnsStatLog.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, 1));
        _columnsStatLog.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, 1));
        _columnsStatLog.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
        _columnsStatLog.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
        _columnsStatLog.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));

        // No foreign keys are expected, and this empty set still has to equal what TableInfo.read
        // finds.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatLog = new HashSet<TableInfo.ForeignKey>(0);

        final HashSet<TableInfo.Index> _indicesStatLog = new HashSet<TableInfo.Index>(1);

        // One unique index over a single column.
        _indicesStatLog.add(new TableInfo.Index(StringDecoder.decode(""), true, Arrays.asList(StringDecoder.decode(""))));

        final TableInfo _infoStatLog = new TableInfo(StringDecoder.decode(""), _columnsStatLog, _foreignKeysStatLog, _indicesStatLog);

        // Reads the live table and compares it with TableInfo.equals. Any difference in columns,
        // keys or indices fails validation with a message that joins the expected and found
        // descriptions.
        final TableInfo _existingStatLog = TableInfo.read(_db, StringDecoder.decode(""));
        if(! _infoStatLog.equals(_existingStatLog)) {
          final RoomOpenHelper.ValidationResult _result = new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("")
                  + _infoStatLog
                  + StringDecoder.decode("")
                  + _existingStatLog);

            if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
          return _result;
        }
        // A matching schema yields a valid result with no message.
        final RoomOpenHelper.ValidationResult _result = new RoomOpenHelper.ValidationResult(true, null);

        for(int i = 0; i < 10; i ++) {

        }
        return _result;
      }
    }, StringDecoder.decode(""), StringDecoder.decode(""))).build());

    for(int i = 0; i < 10; i ++) {

    }
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables and no views, only the single named table is tracked for
    // invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);

    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);

    final InvalidationTracker _tracker = new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""));
    if(67108864L > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
    }
    return _tracker;
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, since the clear runs synchronously on the writable
    // database.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The statement runs inside a transaction so it is committed or discarded as a unit.
      super.beginTransaction();
      _db.execSQL(StringDecoder.decode(""));
      super.setTransactionSuccessful();
    } finally {
      // Cleanup in finally runs even if the statement throws. The transaction is ended, a query is
      // run and its cursor closed at once, and a further statement runs only once the connection
      // is outside any transaction, so a call nested in an outer transaction skips it.
      super.endTransaction();
      _db.query(StringDecoder.decode("")).close();
      if(!_db.inTransaction())
        _db.execSQL(StringDecoder.decode(""));
    }

    if(67108864L > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec>
          autoMigrationSpecsMap) {
    // No auto-migrations are declared, so the incoming spec map is not consulted.
    final List<Migration> _autoMigrations = Arrays.asList();
    if(67108864L > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
    }
    return _autoMigrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The returned set is empty, so no AutoMigrationSpec has to be supplied by the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("code to eat roast chicken");
    }
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the converter classes StatDao requires, as reported by StatDaoImpl.emptyClassList.
    _typeConvertersMap.put(StatDao.class, StatDaoImpl.emptyClassList());

    for(int i = 0; i < 10; i ++) {

    }
    return _typeConvertersMap;
  }

  @Override
  public StatDao statDao() {
    // Double-checked lazy initialization. The fast path returns the cached DAO without locking.
    // Otherwise the lock and the second null check ensure that racing threads all receive the same
    // instance.
    if(statDao != null) {
      if(Math.floorDiv(12, 10) < 0) {
          System.out.println("no, I am going to eat launch");
      }
      return statDao;
    } else {
      try {
        synchronized(this) {
          if(statDao == null) {
            statDao = new StatDaoImpl(this);
          }
          return statDao;
        }
      } finally {
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
      }
    }
  }
}
