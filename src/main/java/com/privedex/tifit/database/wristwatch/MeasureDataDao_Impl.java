/*
 * Persists and reads wristband measurements in the MeasureData table through Room. Both inserts
 * share one INSERT OR REPLACE adapter and are wrapped in RxJava Singles, so nothing touches the
 * database until a subscriber arrives, and then the work runs on whichever thread subscribes. The
 * reads come in pairs with identical SQL: a LiveData form that re-queries whenever the MeasureData
 * table changes, and a one-shot Single form. All four readers map cursor rows to MeasureData the
 * same way and turn the stored 0 or 1 back into the isLoad boolean.
 */
package com.privedex.tifit.database.wristwatch;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for MeasureData rows, in the same generated form as DayDataDao_Impl.
 */
public final class MeasureDataDao_Impl implements MeasureDataDao {
  /**
   * One database shared by every read and write here; the LiveData reads also take their
   * invalidation tracker from it.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused; the adapter keeps one compiled statement and rebinds it for each row.
   */
  private final EntityInsertionAdapter<MeasureData> __insertionAdapterOfMeasureData;

  public MeasureDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeasureData = new EntityInsertionAdapter<MeasureData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a row whose id already exists is replaced with the new values instead of
        // failing. nullif turns an id of 0 into NULL, so SQLite picks the next rowid. Example: id
        // 0 adds a new row, while id 7 overwrites row 7 if it is present.
        return "INSERT OR REPLACE INTO `MeasureData` (`id`,`value`,`max_value`,`min_value`,`avg_value`,`type`,`time`,`isLoad`,`uid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeasureData value) {
        // Binding order must match the column list above, from 1 for id through 9 for uid.
        stmt.bindLong(1, value.getId());
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        if (value.getMax_value() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMax_value());
        }
        if (value.getMin_value() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMin_value());
        }
        if (value.getAvg_value() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvg_value());
        }
        // type is an int, so it is widened to long and is never bound as NULL.
        stmt.bindLong(6, value.getType());
        if (value.getTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTime());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the isLoad = 0 filter
        // in the unload queries relies on this.
        _tmp = value.isLoad() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getUid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUid());
        }
      }
    };
  }

  @Override
  public Single<List<Long>> insert(final List<MeasureData> measureDatas) {
    // Single.fromCallable defers the work: each subscription runs the callable again, so
    // subscribing twice inserts the list twice, and nothing is written without a subscriber.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // One transaction covers the whole list. If any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of this call.
        __db.beginTransaction();
        try {
          // Returns the new rowids in list order; an empty input list yields an empty id list.
          List<Long> _result = __insertionAdapterOfMeasureData.insertAndReturnIdsList(measureDatas);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Long> insert(final MeasureData measureData) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the rowid SQLite reports for this insert; for id 0 that is the newly assigned
          // one.
          long _result = __insertionAdapterOfMeasureData.insertAndReturnId(measureData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public LiveData<List<MeasureData>> queryWithType(long uid, int type) {
    // Both parameters are bound once, here, and every re-run reuses the same statement, so a
    // LiveData returned for one uid and type keeps that filter for its whole life.
    final String _sql = "select * from MeasureData where uid = ? and type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    // createLiveData watches the MeasureData table. Any committed write to that table through this
    // database, including the inserts above, invalidates it, and the callable runs again on Room's
    // query executor while the LiveData has active observers. The false argument means the query
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MeasureData"}, false, new Callable<List<MeasureData>>() {
      @Override
      public List<MeasureData> call() throws Exception {
        // No cancellation signal is passed and the cursor is not copied; it is read directly and
        // closed in finally even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws IllegalArgumentException if the table lacks that column, so a table
          // missing any of the nine columns breaks every read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "max_value");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "min_value");
          final int _cursorIndexOfAvgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_value");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfIsLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoad");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          // The list is sized to the row count; no matching rows gives an empty list, never null.
          final List<MeasureData> _result = new ArrayList<MeasureData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MeasureData _item;
            _item = new MeasureData();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpValue;
            // getString returns null for a NULL column, and the setter stores it as is.
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            final String _tmpMaxValue;
            _tmpMaxValue = _cursor.getString(_cursorIndexOfMaxValue);
            _item.setMax_value(_tmpMaxValue);
            final String _tmpMinValue;
            _tmpMinValue = _cursor.getString(_cursorIndexOfMinValue);
            _item.setMin_value(_tmpMinValue);
            final String _tmpAvgValue;
            _tmpAvgValue = _cursor.getString(_cursorIndexOfAvgValue);
            _item.setAvg_value(_tmpAvgValue);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpTime;
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final boolean _tmpIsLoad;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLoad);
            // Any nonzero stored value reads as true.
            _tmpIsLoad = _tmp != 0;
            _item.setLoad(_tmpIsLoad);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs only when the callable is garbage-collected, because every re-query needs the bound
        // statement; only then does the statement go back to Room's pool.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<MeasureData>> singleQueryWithType(long uid, int type) {
    final String _sql = "select * from MeasureData where uid = ? and type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    // RxRoom.createSingle runs the callable once per subscription. The callable always returns a
    // list, so no matching rows yields an empty list rather than an error.
    return RxRoom.createSingle(new Callable<List<MeasureData>>() {
      @Override
      public List<MeasureData> call() throws Exception {
        // Runs on the subscribing thread; unlike the LiveData form, this read does not see later
        // writes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "max_value");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "min_value");
          final int _cursorIndexOfAvgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_value");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfIsLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoad");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final List<MeasureData> _result = new ArrayList<MeasureData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MeasureData _item;
            _item = new MeasureData();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            final String _tmpMaxValue;
            _tmpMaxValue = _cursor.getString(_cursorIndexOfMaxValue);
            _item.setMax_value(_tmpMaxValue);
            final String _tmpMinValue;
            _tmpMinValue = _cursor.getString(_cursorIndexOfMinValue);
            _item.setMin_value(_tmpMinValue);
            final String _tmpAvgValue;
            _tmpAvgValue = _cursor.getString(_cursorIndexOfAvgValue);
            _item.setAvg_value(_tmpAvgValue);
            final int _tmpType;
            // type is read back as an int, matching how it was bound.
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpTime;
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final boolean _tmpIsLoad;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLoad);
            _tmpIsLoad = _tmp != 0;
            _item.setLoad(_tmpIsLoad);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in the LiveData form, release waits until the callable is collected, so a second
        // subscription can still reuse the bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MeasureData>> queryUnload(String uid) {
    // isLoad = 0 selects rows still marked as not uploaded; rows saved with isLoad true are
    // excluded.
    final String _sql = "select * from MeasureData where uid = ? and isLoad = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid is bound as SQL NULL, and uid = NULL is never true, so a null uid returns no
    // rows, not the rows that lack a uid.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Re-runs after each write to MeasureData, so rows re-saved with isLoad true drop out of the
    // next emission.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MeasureData"}, false, new Callable<List<MeasureData>>() {
      @Override
      public List<MeasureData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "max_value");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "min_value");
          final int _cursorIndexOfAvgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_value");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfIsLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoad");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final List<MeasureData> _result = new ArrayList<MeasureData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MeasureData _item;
            _item = new MeasureData();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            final String _tmpMaxValue;
            _tmpMaxValue = _cursor.getString(_cursorIndexOfMaxValue);
            _item.setMax_value(_tmpMaxValue);
            final String _tmpMinValue;
            _tmpMinValue = _cursor.getString(_cursorIndexOfMinValue);
            _item.setMin_value(_tmpMinValue);
            final String _tmpAvgValue;
            _tmpAvgValue = _cursor.getString(_cursorIndexOfAvgValue);
            _item.setAvg_value(_tmpAvgValue);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpTime;
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final boolean _tmpIsLoad;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLoad);
            _tmpIsLoad = _tmp != 0;
            _item.setLoad(_tmpIsLoad);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<MeasureData>> singleQueryUnload(String uid) {
    final String _sql = "select * from MeasureData where uid = ? and isLoad = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Same filter as queryUnload, read once per subscription with no later updates.
    return RxRoom.createSingle(new Callable<List<MeasureData>>() {
      @Override
      public List<MeasureData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "max_value");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "min_value");
          final int _cursorIndexOfAvgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_value");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfIsLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoad");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final List<MeasureData> _result = new ArrayList<MeasureData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MeasureData _item;
            _item = new MeasureData();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            final String _tmpMaxValue;
            _tmpMaxValue = _cursor.getString(_cursorIndexOfMaxValue);
            _item.setMax_value(_tmpMaxValue);
            final String _tmpMinValue;
            _tmpMinValue = _cursor.getString(_cursorIndexOfMinValue);
            _item.setMin_value(_tmpMinValue);
            final String _tmpAvgValue;
            _tmpAvgValue = _cursor.getString(_cursorIndexOfAvgValue);
            _item.setAvg_value(_tmpAvgValue);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpTime;
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final boolean _tmpIsLoad;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLoad);
            _tmpIsLoad = _tmp != 0;
            _item.setLoad(_tmpIsLoad);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
