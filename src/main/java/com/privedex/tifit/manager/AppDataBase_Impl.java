/*
 * Opens the app's Room database of three tables (DayData, MeasureData and history_search_table),
 * checks their layout on open and hands out one data-access object per table. createOpenHelper
 * builds a RoomOpenHelper delegate. Its hooks create or drop the tables, pass lifecycle events on
 * to the registered callbacks, and compare the live schema with the column lists expected here.
 * createInvalidationTracker watches the same three table names, so queries observing them are told
 * when rows change. clearAllTables empties all three tables together, then checkpoints and vacuums
 * the file. The three DAO getters build their objects lazily and lock on this database instance.
 */
package com.privedex.tifit.manager;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.privedex.tifit.database.app.SearchHistoryDao;
import com.privedex.tifit.database.app.SearchHistoryDao_Impl;
import com.privedex.tifit.database.wristwatch.DayDataDao;
import com.privedex.tifit.database.wristwatch.DayDataDao_Impl;
import com.privedex.tifit.database.wristwatch.MeasureDataDao;
import com.privedex.tifit.database.wristwatch.MeasureDataDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Each DAO field is volatile so the double-checked getters below hand other threads a fully
   * built object. It stays null until first requested.
   */
  private volatile DayDataDao _dayDataDao;

  private volatile MeasureDataDao _measureDataDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. The two strings after the delegate are the identity and legacy
    // hashes that RoomOpenHelper checks against room_master_table when it opens an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Primitive fields are INTEGER NOT NULL and the rest are nullable TEXT. This statement
        // must agree column for column with the list in onValidateSchema, or validation fails the
        // first time the file is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DayData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stepNumber` INTEGER NOT NULL, `date` TEXT, `sleepData` TEXT, `lightSleep` INTEGER NOT NULL, `deepSleep` INTEGER NOT NULL, `soberSleep` INTEGER NOT NULL, `sleepDuration` INTEGER NOT NULL, `avgHrc` INTEGER NOT NULL, `maxHrc` INTEGER NOT NULL, `minHrc` INTEGER NOT NULL, `avgOxygen` INTEGER NOT NULL, `maxOxygen` INTEGER NOT NULL, `minOxygen` INTEGER NOT NULL, `avgPressure` TEXT, `maxPressure` TEXT, `minPressure` TEXT, `hrc` TEXT, `oxygen` TEXT, `pressure` TEXT, `step` TEXT, `uid` TEXT, `isLoad` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MeasureData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT, `max_value` TEXT, `min_value` TEXT, `avg_value` TEXT, `type` INTEGER NOT NULL, `time` TEXT, `isLoad` INTEGER NOT NULL, `uid` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_search_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_history_cont` TEXT, `total` TEXT)");
        // room_master_table keeps the identity hash in one row with the fixed id 42. INSERT OR
        // REPLACE leaves exactly one row however often it runs. The value must match the hash
        // passed to RoomOpenHelper, or a later open rejects the file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1ca1fb33d0d430ab84fccd080628e9ed')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration. It drops the three data tables but not
        // room_master_table, then tells each registered callback that data was lost.
        _db.execSQL("DROP TABLE IF EXISTS `DayData`");
        _db.execSQL("DROP TABLE IF EXISTS `MeasureData`");
        _db.execSQL("DROP TABLE IF EXISTS `history_search_table`");
        // The callback list is checked for null before the loop, since it may not exist; the same
        // guard appears in onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a brand-new file, after createAllTables, so callbacks can seed data into
        // tables that already exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored, and the invalidation tracker is set up on it, before user
        // callbacks run, so their queries and observers work during onOpen.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS content-sync triggers before migrations run. None of the three tables here
        // is declared as FTS.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The Column arguments are name, SQL type, not-null flag, primary-key position (1 for id,
        // 0 elsewhere) and default value (none here). The capacity of 23 matches the column count.
        final HashMap<String, TableInfo.Column> _columnsDayData = new HashMap<String, TableInfo.Column>(23);
        _columnsDayData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("stepNumber", new TableInfo.Column("stepNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("sleepData", new TableInfo.Column("sleepData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("lightSleep", new TableInfo.Column("lightSleep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("deepSleep", new TableInfo.Column("deepSleep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("soberSleep", new TableInfo.Column("soberSleep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("sleepDuration", new TableInfo.Column("sleepDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("avgHrc", new TableInfo.Column("avgHrc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("maxHrc", new TableInfo.Column("maxHrc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("minHrc", new TableInfo.Column("minHrc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("avgOxygen", new TableInfo.Column("avgOxygen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("maxOxygen", new TableInfo.Column("maxOxygen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("minOxygen", new TableInfo.Column("minOxygen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("avgPressure", new TableInfo.Column("avgPressure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("maxPressure", new TableInfo.Column("maxPressure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("minPressure", new TableInfo.Column("minPressure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("hrc", new TableInfo.Column("hrc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("oxygen", new TableInfo.Column("oxygen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("pressure", new TableInfo.Column("pressure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("step", new TableInfo.Column("step", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayData.put("isLoad", new TableInfo.Column("isLoad", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDayData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDayData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDayData = new TableInfo("DayData", _columnsDayData, _foreignKeysDayData, _indicesDayData);
        // TableInfo.read takes the live schema from the file. equals compares columns, foreign
        // keys and indices. The first table that differs returns at once, and later tables are not
        // checked.
        final TableInfo _existingDayData = TableInfo.read(_db, "DayData");
        if (!_infoDayData.equals(_existingDayData)) {
          // The failure text names the table and its mapped class and prints both layouts.
          // RoomOpenHelper then refuses to open the database with this message.
          return new RoomOpenHelper.ValidationResult(false, "DayData(com.privedex.tifit.database.wristwatch.DayData).\n"
                  + " Expected:\n" + _infoDayData + "\n"
                  + " Found:\n" + _existingDayData);
        }
        // MeasureData has 9 columns. As in DayData, id is the only primary key and only the
        // INTEGER columns are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsMeasureData = new HashMap<String, TableInfo.Column>(9);
        _columnsMeasureData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasureData.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasureData.put("max_value", new TableInfo.Column("max_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasureData.put("min_value", new TableInfo.Column("min_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasureData.put("avg_value", new TableInfo.Column("avg_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasureData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasureData.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasureData.put("isLoad", new TableInfo.Column("isLoad", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasureData.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeasureData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeasureData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeasureData = new TableInfo("MeasureData", _columnsMeasureData, _foreignKeysMeasureData, _indicesMeasureData);
        final TableInfo _existingMeasureData = TableInfo.read(_db, "MeasureData");
        if (!_infoMeasureData.equals(_existingMeasureData)) {
          return new RoomOpenHelper.ValidationResult(false, "MeasureData(com.privedex.tifit.database.wristwatch.MeasureData).\n"
                  + " Expected:\n" + _infoMeasureData + "\n"
                  + " Found:\n" + _existingMeasureData);
        }
        // The search history table has 3 columns, and only id is not null.
        final HashMap<String, TableInfo.Column> _columnsHistorySearchTable = new HashMap<String, TableInfo.Column>(3);
        _columnsHistorySearchTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorySearchTable.put("search_history_cont", new TableInfo.Column("search_history_cont", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorySearchTable.put("total", new TableInfo.Column("total", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistorySearchTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistorySearchTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistorySearchTable = new TableInfo("history_search_table", _columnsHistorySearchTable, _foreignKeysHistorySearchTable, _indicesHistorySearchTable);
        final TableInfo _existingHistorySearchTable = TableInfo.read(_db, "history_search_table");
        if (!_infoHistorySearchTable.equals(_existingHistorySearchTable)) {
          // The class named for this table sits among the network response beans, not the database
          // package. Changing its fields changes the schema expected here.
          return new RoomOpenHelper.ValidationResult(false, "history_search_table(com.privedex.tifit.net.bean.output.HotSearchResponse).\n"
                  + " Expected:\n" + _infoHistorySearchTable + "\n"
                  + " Found:\n" + _existingHistorySearchTable);
        }
        // Reached only when all three tables match, so the open goes ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No work is needed after migrations, because there are no triggers or views to rebuild.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "1ca1fb33d0d430ab84fccd080628e9ed", "7afc4caddc0769efdd4f3a6b76473ec6");
    // The helper is made by the factory from the configuration, under the configured database
    // name, with the callback above. Under the platform helper, a null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views. Only the three
    // named tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DayData","MeasureData","history_search_table");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed, because the
    // deletes and VACUUM can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so either all tables end up empty or none do.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DayData`");
      _db.execSQL("DELETE FROM `MeasureData`");
      _db.execSQL("DELETE FROM `history_search_table`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends in finally even if a delete throws. The WAL checkpoint then pushes
      // the changes out of the write-ahead log.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller already holds one, the deletes
      // commit with the outer transaction and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DayDataDao getDayDataDao() {
    // Double-checked locking. The fast path skips the lock once the DAO exists. Inside the lock
    // the field is checked again, so two racing threads still build only one DAO, and it is bound
    // to this database. The other two getters work the same way.
    if (_dayDataDao != null) {
      return _dayDataDao;
    } else {
      synchronized(this) {
        if(_dayDataDao == null) {
          _dayDataDao = new DayDataDao_Impl(this);
        }
        return _dayDataDao;
      }
    }
  }

  @Override
  public MeasureDataDao getMeasureDataDao() {
    if (_measureDataDao != null) {
      return _measureDataDao;
    } else {
      synchronized(this) {
        if(_measureDataDao == null) {
          _measureDataDao = new MeasureDataDao_Impl(this);
        }
        return _measureDataDao;
      }
    }
  }

  @Override
  public SearchHistoryDao getSearchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }
}
