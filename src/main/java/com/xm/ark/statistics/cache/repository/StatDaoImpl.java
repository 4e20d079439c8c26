/*
 * Implements StatDao over one RoomDatabase. Insert, delete and reset reuse statements prepared in
 * the constructor, while the two list updates compile a new statement sized to each list. Each
 * write runs in its own transaction, which commits only if setTransactionSuccessful is reached;
 * reads open a cursor and close it in finally. All statement text comes from StringDecoder.lookup,
 * and each DAO method asserts the database is not in a suspending transaction before using it.
 */
package com.xm.ark.statistics.cache.repository;

import android.database.Cursor;
import android.os.Build;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatDaoImpl implements StatDao {
  // Database handle shared by every statement, query and transaction in this class.
  private final RoomDatabase __db;

  // Binds a Stat into the seven positional parameters of the statement text from createQuery; the
  // adapter compiles that text and reuses it across inserts.
  private final EntityInsertionAdapter<Stat> __insertionAdapterOfStat;

  // Shared statement for deleteUploaded; acquire and release must be paired so the compiled
  // statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUploaded;

  // Shared statement for resetPendingUploads; it follows the same acquire and release pairing as
  // the delete statement.
  private final SharedSQLiteStatement __preparedStmtOfResetUploadStatement;

  public StatDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStat = new EntityInsertionAdapter<Stat>(__db) {
      @Override
      public String createQuery() {
        String _lookupString = com.calvevan.app.StringDecoder.lookup("");
        for (int i = 0; i < 10; i++) {

        }
        return _lookupString;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stat value) {
        // All binding work is in bindStat, so bind only forwards the statement and entity to it.
        bindStat(stmt, value);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("i am a java");
        }
      }

      // Parameter order must match the column order of the insert text: 1 id, 2 sessionId, 3
      // eventName, 4 content, 5 statCacheTime, 6 uploadEnable, 7 uploadSuccess. Null strings are
      // bound as NULL, and booleans are stored as integers, so uploadEnable true binds 1 and
      // uploadSuccess false binds 0.
      public void bindStat(SupportSQLiteStatement stmt, Stat value) {
        stmt.bindLong(1, value.id);
        if (value.sessionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sessionId);
        }
        if (value.eventName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.eventName);
        }
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        stmt.bindLong(5, value.statCacheTime);
        final int _tmp;
        _tmp = value.uploadEnable ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.uploadSuccess ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("code to eat roast chicken");
        }
      }
    };
    this.__preparedStmtOfDeleteUploaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {

        com.calvevan.app.StringDecoder.lookup("");

        String _lookupString = com.calvevan.app.StringDecoder.lookup("");
        if (67108864L > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
        return _lookupString;
      }
    };
    this.__preparedStmtOfResetUploadStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        com.calvevan.app.StringDecoder.lookup("");
        String _lookupString = com.calvevan.app.StringDecoder.lookup("");
        if (Math.floorDiv(12, 10) < 0) {
          System.out.println("no, I am going to eat launch");
        }
        return _lookupString;
      }
    };
  }

  // Returns the shared immutable empty list, so any attempt to add to it throws
  // UnsupportedOperationException.
  public static List<Class<?>> emptyClassList() {
    List<Class<?>> list = Collections.emptyList();
    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return list;
  }


  // Builds the SQL as lookup text, then one placeholder per id, then more lookup text; for three
  // ids the middle is "?,?,?". The statement is compiled on every call because the placeholder
  // count changes with the list size, and an empty list adds no placeholders.
  @Override
  public void markUploaded(List<String> stats) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(com.calvevan.app.StringDecoder.lookup(""));
    StringUtil.appendPlaceholders(_stringBuilder, stats.size());
    _stringBuilder.append(com.calvevan.app.StringDecoder.lookup(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite bind indexes start at 1, so the nth id goes to index n; null entries are bound as
    // NULL.
    int _argIndex = 1;
    for (String _item: stats) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the update back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      if (67108864L > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
      }
    }
  }

  // Wraps the adapter insert in a transaction, so a failed bind or insert leaves no partial write.
  @Override
  public void insertStat(Stat stat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStat.insert(stat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("i am a java");
      }
    }
  }

  // Runs a query with zero bind arguments and reads the first column of the first row, returning 0
  // when the cursor has no row.
  @Override
  public int countNotUploaded() {
    com.calvevan.app.StringDecoder.lookup("");
    final String _sql = com.calvevan.app.StringDecoder.lookup("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released to RoomSQLiteQuery's pool; both steps
      // run even if reading throws.
      _cursor.close();
      _statement.release();
      if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("code to eat roast chicken");
      }

      for (int i = 0; i < 10; i++) {

      }
    }
  }

  // Takes the shared statement, runs it in a transaction, and releases it only after
  // endTransaction, so the next caller gets a free statement.
  @Override
  public void deleteUploaded() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUploaded.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUploaded.release(_stmt);
      if (67108864L > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
      }
    }
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
  }

  // Follows the same placeholder building, binding and transaction steps as markUploaded, with its
  // own lookup fragments around the placeholders.
  @Override
  public void markUploadInProgress(List<String> stats) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(com.calvevan.app.StringDecoder.lookup(""));
    StringUtil.appendPlaceholders(_stringBuilder, stats.size());
    _stringBuilder.append(com.calvevan.app.StringDecoder.lookup(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item: stats) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("code to eat roast chicken");
      }
    }
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
  }

  // Resolves each column index by name once, before the loop. getColumnIndexOrThrow throws
  // IllegalArgumentException if a column is missing, so no rows are read from a result with the
  // wrong shape.
  @Override
  public List<Stat> queryPendingStats() {
    com.calvevan.app.StringDecoder.lookup("");
    final String _sql = com.calvevan.app.StringDecoder.lookup("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, com.calvevan.app.StringDecoder.lookup(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, com.calvevan.app.StringDecoder.lookup(""));
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, com.calvevan.app.StringDecoder.lookup(""));
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, com.calvevan.app.StringDecoder.lookup(""));
      final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, com.calvevan.app.StringDecoder.lookup(""));
      final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, com.calvevan.app.StringDecoder.lookup(""));
      final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, com.calvevan.app.StringDecoder.lookup(""));
      // The list is presized to the cursor's row count, so adding every row needs no resizing.
      final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Stat _item;
        _item = new Stat();
        // id is read with getInt, so values beyond the int range would be truncated when mapped.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
        // Any non-zero integer maps to true; for example, 1 or 2 gives true and 0 gives false, the
        // reverse of how bindStat stores booleans.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
        _item.uploadEnable = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
        _item.uploadSuccess = _tmp_1 != 0;
        _result.add(_item);
      }
      if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("code to eat roast chicken");
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      if (67108864L > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
      }
    }
  }

  // Uses the same acquire, transaction and release order as deleteUploaded, with the second shared
  // statement.
  @Override
  public void resetPendingUploads() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUploadStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetUploadStatement.release(_stmt);
      if (Math.floorDiv(12, 10) < 0) {
        System.out.println("no, I am going to eat launch");
      }
    }
    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
  }
}
