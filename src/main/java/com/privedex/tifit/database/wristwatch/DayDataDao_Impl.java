/*
 * Stores and reads DayData records in the SQLite table DayData through Room, and hands every
 * operation back as a deferred RxJava Single or an observed LiveData. Both insert methods share
 * one insertion adapter. Its bind step writes the 23 fields of a DayData into the numbered
 * placeholders of an INSERT OR REPLACE statement, inside a transaction on the shared RoomDatabase.
 * Each of the three queries binds its arguments when the method is called, then maps every cursor
 * row back into a new DayData, field by field, in the same column order the insert uses. Query
 * statements come from a pool and go back to it only when their callable is finalized.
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
 * Room-backed implementation of DayDataDao. It keeps no state beyond the database and one reusable
 * insert adapter, so one instance can serve every caller of that database.
 */
public final class DayDataDao_Impl implements DayDataDao {
  /**
   * Database used to run transactions and query cursors, and whose invalidation tracker drives the
   * LiveData query.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and shared by both insert methods; it runs the statement from
   * createQuery and calls bind once for each entity.
   */
  private final EntityInsertionAdapter<DayData> __insertionAdapterOfDayData;

  /**
   * Only wires the adapter to the database; no SQL runs until an insert Single is subscribed.
   */
  public DayDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDayData = new EntityInsertionAdapter<DayData>(__db) {
      // Supplies the SQL the adapter runs. Its column list fixes the placeholder positions that
      // bind must follow, so adding a DayData column means editing both together.
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing primary or unique key deletes the
        // old row and writes this one. nullif(?, 0) binds an id of 0 as NULL, and SQLite gives a
        // fresh rowid to NULL written into an integer primary key. So, if id is such a key, a
        // DayData with id 0 is added as a new row, while one with id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `DayData` (`id`,`stepNumber`,`date`,`sleepData`,`lightSleep`,`deepSleep`,`soberSleep`,`sleepDuration`,`avgHrc`,`maxHrc`,`minHrc`,`avgOxygen`,`maxOxygen`,`minOxygen`,`avgPressure`,`maxPressure`,`minPressure`,`hrc`,`oxygen`,`pressure`,`step`,`uid`,`isLoad`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 23 in the order of the column list above. Position 1 is the id
      // value that nullif tests.
      @Override
      public void bind(SupportSQLiteStatement stmt, DayData value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStepNumber());
        // bindString cannot take null, so each nullable string field is checked first and stored
        // as SQL NULL; the primitive long and int fields need no check.
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate());
        }
        if (value.sleepData == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.sleepData);
        }
        // Sleep, heart-rate and oxygen summaries are ints widened to long for binding; the queries
        // read them back with getInt, so the values round-trip unchanged.
        stmt.bindLong(5, value.getLightSleep());
        stmt.bindLong(6, value.getDeepSleep());
        stmt.bindLong(7, value.getSoberSleep());
        stmt.bindLong(8, value.getSleepDuration());
        stmt.bindLong(9, value.getAvgHrc());
        stmt.bindLong(10, value.getMaxHrc());
        stmt.bindLong(11, value.getMinHrc());
        stmt.bindLong(12, value.getAvgOxygen());
        stmt.bindLong(13, value.getMaxOxygen());
        stmt.bindLong(14, value.getMinOxygen());
        // The three pressure summaries are strings rather than numbers, so they are bound as text
        // and read back with getString.
        if (value.getAvgPressure() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAvgPressure());
        }
        if (value.getMaxPressure() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMaxPressure());
        }
        if (value.getMinPressure() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMinPressure());
        }
        // hrc, oxygen, pressure, step and sleepData are read here as public fields rather than
        // through getters; the query loops assign them the same way.
        if (value.hrc == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.hrc);
        }
        if (value.oxygen == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.oxygen);
        }
        if (value.pressure == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.pressure);
        }
        if (value.step == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.step);
        }
        // uid is stored as text; queryUnload and singleQueryWithDate match it by string.
        if (value.getUid() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUid());
        }
        // SQLite has no boolean type, so isLoad is stored as 1 or 0. The queries below select
        // unloaded rows with isLoad = 0 and decode any nonzero value as true.
        final int _tmp;
        _tmp = value.isLoad() ? 1 : 0;
        stmt.bindLong(23, _tmp);
      }
    };
  }

  /**
   * Inserts all given rows in one transaction and emits their row ids in input order. Nothing runs
   * until the Single is subscribed, and the work then runs on the subscribing thread. An empty
   * list yields an empty id list.
   */
  @Override
  public Single<List<Long>> insert(final List<DayData> dayDatas) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // Without the transaction each row would commit separately. Here a failure on any row
        // skips setTransactionSuccessful, so endTransaction in finally rolls back every row
        // already inserted by this call, and the exception reaches the subscriber as an error.
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfDayData.insertAndReturnIdsList(dayDatas);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Single-row variant that emits the rowid of the written row. It defers work and rolls back on
   * failure the same way as the list version.
   */
  @Override
  public Single<Long> insert(final DayData dayData) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfDayData.insertAndReturnId(dayData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Returns the unloaded rows for one uid as LiveData. While the LiveData has active observers,
   * the query re-runs whenever the DayData table is written through this database, for example by
   * the insert methods.
   */
  @Override
  public LiveData<List<DayData>> queryUnload(String uid) {
    final String _sql = "select * from DayData where uid = ? and isLoad = 0";
    // The argument is bound once here, so every later re-run of the LiveData query uses this same
    // uid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid is bound as SQL NULL. Because uid = NULL is never true in SQL, the LiveData then
    // always holds an empty list.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The table-name array tells the invalidation tracker which table's changes trigger a re-run.
    // false means the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DayData"}, false, new Callable<List<DayData>>() {
      @Override
      public List<DayData> call() throws Exception {
        // Runs the bound statement. The cursor is closed in finally even if a column lookup or a
        // setter throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run rather than once per row.
          // getColumnIndexOrThrow fails the run if the result lacks any of these columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStepNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumber");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSleepData = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepData");
          final int _cursorIndexOfLightSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleep");
          final int _cursorIndexOfDeepSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleep");
          final int _cursorIndexOfSoberSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "soberSleep");
          final int _cursorIndexOfSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDuration");
          final int _cursorIndexOfAvgHrc = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHrc");
          final int _cursorIndexOfMaxHrc = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHrc");
          final int _cursorIndexOfMinHrc = CursorUtil.getColumnIndexOrThrow(_cursor, "minHrc");
          final int _cursorIndexOfAvgOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOxygen");
          final int _cursorIndexOfMaxOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "maxOxygen");
          final int _cursorIndexOfMinOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "minOxygen");
          final int _cursorIndexOfAvgPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPressure");
          final int _cursorIndexOfMaxPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPressure");
          final int _cursorIndexOfMinPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "minPressure");
          final int _cursorIndexOfHrc = CursorUtil.getColumnIndexOrThrow(_cursor, "hrc");
          final int _cursorIndexOfOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygen");
          final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
          final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfIsLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoad");
          // Sized to the row count, so a query with no matches gives an empty, non-null list.
          final List<DayData> _result = new ArrayList<DayData>(_cursor.getCount());
          // Each row becomes a new DayData filled column by column. id and stepNumber use getLong,
          // the summaries use getInt to match their bound widths, and text columns use getString,
          // which returns null for SQL NULL.
          while(_cursor.moveToNext()) {
            final DayData _item;
            _item = new DayData();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpStepNumber;
            _tmpStepNumber = _cursor.getLong(_cursorIndexOfStepNumber);
            _item.setStepNumber(_tmpStepNumber);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final String _tmpSleepData;
            _tmpSleepData = _cursor.getString(_cursorIndexOfSleepData);
            _item.sleepData = _tmpSleepData;
            final int _tmpLightSleep;
            _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
            _item.setLightSleep(_tmpLightSleep);
            final int _tmpDeepSleep;
            _tmpDeepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
            _item.setDeepSleep(_tmpDeepSleep);
            final int _tmpSoberSleep;
            _tmpSoberSleep = _cursor.getInt(_cursorIndexOfSoberSleep);
            _item.setSoberSleep(_tmpSoberSleep);
            final int _tmpSleepDuration;
            _tmpSleepDuration = _cursor.getInt(_cursorIndexOfSleepDuration);
            _item.setSleepDuration(_tmpSleepDuration);
            final int _tmpAvgHrc;
            _tmpAvgHrc = _cursor.getInt(_cursorIndexOfAvgHrc);
            _item.setAvgHrc(_tmpAvgHrc);
            final int _tmpMaxHrc;
            _tmpMaxHrc = _cursor.getInt(_cursorIndexOfMaxHrc);
            _item.setMaxHrc(_tmpMaxHrc);
            final int _tmpMinHrc;
            _tmpMinHrc = _cursor.getInt(_cursorIndexOfMinHrc);
            _item.setMinHrc(_tmpMinHrc);
            final int _tmpAvgOxygen;
            _tmpAvgOxygen = _cursor.getInt(_cursorIndexOfAvgOxygen);
            _item.setAvgOxygen(_tmpAvgOxygen);
            final int _tmpMaxOxygen;
            _tmpMaxOxygen = _cursor.getInt(_cursorIndexOfMaxOxygen);
            _item.setMaxOxygen(_tmpMaxOxygen);
            final int _tmpMinOxygen;
            _tmpMinOxygen = _cursor.getInt(_cursorIndexOfMinOxygen);
            _item.setMinOxygen(_tmpMinOxygen);
            final String _tmpAvgPressure;
            _tmpAvgPressure = _cursor.getString(_cursorIndexOfAvgPressure);
            _item.setAvgPressure(_tmpAvgPressure);
            final String _tmpMaxPressure;
            _tmpMaxPressure = _cursor.getString(_cursorIndexOfMaxPressure);
            _item.setMaxPressure(_tmpMaxPressure);
            final String _tmpMinPressure;
            _tmpMinPressure = _cursor.getString(_cursorIndexOfMinPressure);
            _item.setMinPressure(_tmpMinPressure);
            final String _tmpHrc;
            _tmpHrc = _cursor.getString(_cursorIndexOfHrc);
            _item.hrc = _tmpHrc;
            final String _tmpOxygen;
            _tmpOxygen = _cursor.getString(_cursorIndexOfOxygen);
            _item.oxygen = _tmpOxygen;
            final String _tmpPressure;
            _tmpPressure = _cursor.getString(_cursorIndexOfPressure);
            _item.pressure = _tmpPressure;
            final String _tmpStep;
            _tmpStep = _cursor.getString(_cursorIndexOfStep);
            _item.step = _tmpStep;
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final boolean _tmpIsLoad;
            final int _tmp;
            // isLoad is read as an int, and any nonzero value becomes true, mirroring the 1 or 0
            // written by bind.
            _tmp = _cursor.getInt(_cursorIndexOfIsLoad);
            _tmpIsLoad = _tmp != 0;
            _item.setLoad(_tmpIsLoad);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every LiveData re-run reuses this statement, so it can go back to the RoomSQLiteQuery pool
      // only once the callable itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same filter as queryUnload, but the result is emitted once through a Single. Here uid is a
   * long bound with bindLong, while queryUnload binds it as a string.
   */
  @Override
  public Single<List<DayData>> singleQueryUnload(long uid) {
    final String _sql = "select * from DayData where uid = ? and isLoad = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    // RxRoom.createSingle runs the callable on each subscription and emits the list, which may be
    // empty. It does not re-run on table changes, so a fresh snapshot needs a new subscription.
    return RxRoom.createSingle(new Callable<List<DayData>>() {
      @Override
      public List<DayData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStepNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumber");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSleepData = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepData");
          final int _cursorIndexOfLightSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleep");
          final int _cursorIndexOfDeepSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleep");
          final int _cursorIndexOfSoberSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "soberSleep");
          final int _cursorIndexOfSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDuration");
          final int _cursorIndexOfAvgHrc = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHrc");
          final int _cursorIndexOfMaxHrc = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHrc");
          final int _cursorIndexOfMinHrc = CursorUtil.getColumnIndexOrThrow(_cursor, "minHrc");
          final int _cursorIndexOfAvgOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOxygen");
          final int _cursorIndexOfMaxOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "maxOxygen");
          final int _cursorIndexOfMinOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "minOxygen");
          final int _cursorIndexOfAvgPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPressure");
          final int _cursorIndexOfMaxPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPressure");
          final int _cursorIndexOfMinPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "minPressure");
          final int _cursorIndexOfHrc = CursorUtil.getColumnIndexOrThrow(_cursor, "hrc");
          final int _cursorIndexOfOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygen");
          final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
          final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfIsLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoad");
          final List<DayData> _result = new ArrayList<DayData>(_cursor.getCount());
          // The row mapping matches queryUnload field for field. Any change to DayData columns
          // must be made in all three mapping loops and in bind.
          while(_cursor.moveToNext()) {
            final DayData _item;
            _item = new DayData();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpStepNumber;
            _tmpStepNumber = _cursor.getLong(_cursorIndexOfStepNumber);
            _item.setStepNumber(_tmpStepNumber);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final String _tmpSleepData;
            _tmpSleepData = _cursor.getString(_cursorIndexOfSleepData);
            _item.sleepData = _tmpSleepData;
            final int _tmpLightSleep;
            _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
            _item.setLightSleep(_tmpLightSleep);
            final int _tmpDeepSleep;
            _tmpDeepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
            _item.setDeepSleep(_tmpDeepSleep);
            final int _tmpSoberSleep;
            _tmpSoberSleep = _cursor.getInt(_cursorIndexOfSoberSleep);
            _item.setSoberSleep(_tmpSoberSleep);
            final int _tmpSleepDuration;
            _tmpSleepDuration = _cursor.getInt(_cursorIndexOfSleepDuration);
            _item.setSleepDuration(_tmpSleepDuration);
            final int _tmpAvgHrc;
            _tmpAvgHrc = _cursor.getInt(_cursorIndexOfAvgHrc);
            _item.setAvgHrc(_tmpAvgHrc);
            final int _tmpMaxHrc;
            _tmpMaxHrc = _cursor.getInt(_cursorIndexOfMaxHrc);
            _item.setMaxHrc(_tmpMaxHrc);
            final int _tmpMinHrc;
            _tmpMinHrc = _cursor.getInt(_cursorIndexOfMinHrc);
            _item.setMinHrc(_tmpMinHrc);
            final int _tmpAvgOxygen;
            _tmpAvgOxygen = _cursor.getInt(_cursorIndexOfAvgOxygen);
            _item.setAvgOxygen(_tmpAvgOxygen);
            final int _tmpMaxOxygen;
            _tmpMaxOxygen = _cursor.getInt(_cursorIndexOfMaxOxygen);
            _item.setMaxOxygen(_tmpMaxOxygen);
            final int _tmpMinOxygen;
            _tmpMinOxygen = _cursor.getInt(_cursorIndexOfMinOxygen);
            _item.setMinOxygen(_tmpMinOxygen);
            final String _tmpAvgPressure;
            _tmpAvgPressure = _cursor.getString(_cursorIndexOfAvgPressure);
            _item.setAvgPressure(_tmpAvgPressure);
            final String _tmpMaxPressure;
            _tmpMaxPressure = _cursor.getString(_cursorIndexOfMaxPressure);
            _item.setMaxPressure(_tmpMaxPressure);
            final String _tmpMinPressure;
            _tmpMinPressure = _cursor.getString(_cursorIndexOfMinPressure);
            _item.setMinPressure(_tmpMinPressure);
            final String _tmpHrc;
            _tmpHrc = _cursor.getString(_cursorIndexOfHrc);
            _item.hrc = _tmpHrc;
            final String _tmpOxygen;
            _tmpOxygen = _cursor.getString(_cursorIndexOfOxygen);
            _item.oxygen = _tmpOxygen;
            final String _tmpPressure;
            _tmpPressure = _cursor.getString(_cursorIndexOfPressure);
            _item.pressure = _tmpPressure;
            final String _tmpStep;
            _tmpStep = _cursor.getString(_cursorIndexOfStep);
            _item.step = _tmpStep;
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final boolean _tmpIsLoad;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLoad);
            _tmpIsLoad = _tmp != 0;
            _item.setLoad(_tmpIsLoad);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement only when the callable is unreachable, so repeated
      // subscriptions to the same Single can still run the bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every row for one uid whose date equals the given string, whatever its isLoad value,
   * as a one-shot Single. Both arguments are bound as text before subscription.
   */
  @Override
  public Single<List<DayData>> singleQueryWithDate(String uid, String date) {
    final String _sql = "select * from DayData where uid =? and date = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Second placeholder. A null date, like a null uid, binds NULL and matches no row, which gives
    // an empty list.
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // Runs once per subscription, like singleQueryUnload. The list holds several entries if more
    // than one row shares the uid and date.
    return RxRoom.createSingle(new Callable<List<DayData>>() {
      @Override
      public List<DayData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStepNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumber");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSleepData = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepData");
          final int _cursorIndexOfLightSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleep");
          final int _cursorIndexOfDeepSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleep");
          final int _cursorIndexOfSoberSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "soberSleep");
          final int _cursorIndexOfSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDuration");
          final int _cursorIndexOfAvgHrc = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHrc");
          final int _cursorIndexOfMaxHrc = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHrc");
          final int _cursorIndexOfMinHrc = CursorUtil.getColumnIndexOrThrow(_cursor, "minHrc");
          final int _cursorIndexOfAvgOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOxygen");
          final int _cursorIndexOfMaxOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "maxOxygen");
          final int _cursorIndexOfMinOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "minOxygen");
          final int _cursorIndexOfAvgPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPressure");
          final int _cursorIndexOfMaxPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPressure");
          final int _cursorIndexOfMinPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "minPressure");
          final int _cursorIndexOfHrc = CursorUtil.getColumnIndexOrThrow(_cursor, "hrc");
          final int _cursorIndexOfOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygen");
          final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
          final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfIsLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoad");
          final List<DayData> _result = new ArrayList<DayData>(_cursor.getCount());
          // Same per-row mapping as the other two queries, including id and stepNumber read as
          // long and isLoad decoded from an int.
          while(_cursor.moveToNext()) {
            final DayData _item;
            _item = new DayData();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpStepNumber;
            _tmpStepNumber = _cursor.getLong(_cursorIndexOfStepNumber);
            _item.setStepNumber(_tmpStepNumber);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final String _tmpSleepData;
            _tmpSleepData = _cursor.getString(_cursorIndexOfSleepData);
            _item.sleepData = _tmpSleepData;
            final int _tmpLightSleep;
            _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
            _item.setLightSleep(_tmpLightSleep);
            final int _tmpDeepSleep;
            _tmpDeepSleep = _cursor.getInt(_cursorIndexOfDeepSleep);
            _item.setDeepSleep(_tmpDeepSleep);
            final int _tmpSoberSleep;
            _tmpSoberSleep = _cursor.getInt(_cursorIndexOfSoberSleep);
            _item.setSoberSleep(_tmpSoberSleep);
            final int _tmpSleepDuration;
            _tmpSleepDuration = _cursor.getInt(_cursorIndexOfSleepDuration);
            _item.setSleepDuration(_tmpSleepDuration);
            final int _tmpAvgHrc;
            _tmpAvgHrc = _cursor.getInt(_cursorIndexOfAvgHrc);
            _item.setAvgHrc(_tmpAvgHrc);
            final int _tmpMaxHrc;
            _tmpMaxHrc = _cursor.getInt(_cursorIndexOfMaxHrc);
            _item.setMaxHrc(_tmpMaxHrc);
            final int _tmpMinHrc;
            _tmpMinHrc = _cursor.getInt(_cursorIndexOfMinHrc);
            _item.setMinHrc(_tmpMinHrc);
            final int _tmpAvgOxygen;
            _tmpAvgOxygen = _cursor.getInt(_cursorIndexOfAvgOxygen);
            _item.setAvgOxygen(_tmpAvgOxygen);
            final int _tmpMaxOxygen;
            _tmpMaxOxygen = _cursor.getInt(_cursorIndexOfMaxOxygen);
            _item.setMaxOxygen(_tmpMaxOxygen);
            final int _tmpMinOxygen;
            _tmpMinOxygen = _cursor.getInt(_cursorIndexOfMinOxygen);
            _item.setMinOxygen(_tmpMinOxygen);
            final String _tmpAvgPressure;
            _tmpAvgPressure = _cursor.getString(_cursorIndexOfAvgPressure);
            _item.setAvgPressure(_tmpAvgPressure);
            final String _tmpMaxPressure;
            _tmpMaxPressure = _cursor.getString(_cursorIndexOfMaxPressure);
            _item.setMaxPressure(_tmpMaxPressure);
            final String _tmpMinPressure;
            _tmpMinPressure = _cursor.getString(_cursorIndexOfMinPressure);
            _item.setMinPressure(_tmpMinPressure);
            final String _tmpHrc;
            _tmpHrc = _cursor.getString(_cursorIndexOfHrc);
            _item.hrc = _tmpHrc;
            final String _tmpOxygen;
            _tmpOxygen = _cursor.getString(_cursorIndexOfOxygen);
            _item.oxygen = _tmpOxygen;
            final String _tmpPressure;
            _tmpPressure = _cursor.getString(_cursorIndexOfPressure);
            _item.pressure = _tmpPressure;
            final String _tmpStep;
            _tmpStep = _cursor.getString(_cursorIndexOfStep);
            _item.step = _tmpStep;
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final boolean _tmpIsLoad;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLoad);
            _tmpIsLoad = _tmp != 0;
            _item.setLoad(_tmpIsLoad);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the two-argument statement to the pool once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
