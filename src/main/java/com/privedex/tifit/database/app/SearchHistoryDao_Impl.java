/*
 * Reads and writes search-history rows through Room on the caller's thread. Each write method
 * wraps its statement in a transaction that commits only if the statement returns normally. The
 * constructor builds the insert adapter, the update adapter and the delete statement once, and
 * every call reuses them. loadData maps every row of the table into a new HotSearchResponse list.
 */
package com.privedex.tifit.database.app;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privedex.tifit.net.bean.output.HotSearchResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation for the search history rows in history_search_table. All methods run
 * synchronously on the calling thread.
 */
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
  /**
   * Every method uses this one database, and each write runs its own transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once; Room rebinds the same statement for every insert.
   */
  private final EntityInsertionAdapter<HotSearchResponse> __insertionAdapterOfHotSearchResponse;

  private final EntityDeletionOrUpdateAdapter<HotSearchResponse> __updateAdapterOfHotSearchResponse;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR ABORT: inserting an id already in the table fails with a constraint error, which
    // propagates out of insert and rolls the transaction back.
    this.__insertionAdapterOfHotSearchResponse = new EntityInsertionAdapter<HotSearchResponse>(__db) {
      @Override
      public String createQuery() {
        // id 0 becomes NULL through nullif, so SQLite assigns the next rowid.
        return "INSERT OR ABORT INTO `history_search_table` (`id`,`search_history_cont`,`total`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotSearchResponse value) {
        // Parameters follow the column order: 1 id, 2 search_history_cont, 3 total; null strings
        // become SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getSearch_history_cont() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSearch_history_cont());
        }
        if (value.getTotal() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTotal());
        }
      }
    };
    this.__updateAdapterOfHotSearchResponse = new EntityDeletionOrUpdateAdapter<HotSearchResponse>(__db) {
      @Override
      public String createQuery() {
        // A row whose id is not stored (for example id 0) matches nothing and is left alone.
        return "UPDATE OR ABORT `history_search_table` SET `id` = ?,`search_history_cont` = ?,`total` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotSearchResponse value) {
        // The id is bound twice, as the new value in position 1 and as the WHERE match in position
        // 4, so an update never changes a row's id.
        stmt.bindLong(1, value.getId());
        if (value.getSearch_history_cont() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSearch_history_cont());
        }
        if (value.getTotal() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTotal());
        }
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM history_search_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final HotSearchResponse data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHotSearchResponse.insert(data);
      // Marks the commit; if the insert throws, this is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upDateData(final HotSearchResponse data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The updated-row count returned by handle is discarded.
      __updateAdapterOfHotSearchResponse.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement returns to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // On an empty table this deletes nothing and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Rows come back in rowid order, oldest first; an empty table gives an empty list, not null.
   */
  @Override
  public List<HotSearchResponse> loadData() {
    final String _sql = "SELECT * FROM history_search_table";
    // The query has no arguments, hence size 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the table lacks that column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSearchHistoryCont = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_cont");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final List<HotSearchResponse> _result = new ArrayList<HotSearchResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HotSearchResponse _item;
        _item = new HotSearchResponse();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSearch_history_cont;
        _tmpSearch_history_cont = _cursor.getString(_cursorIndexOfSearchHistoryCont);
        // A NULL column comes back as null here.
        _item.setSearch_history_cont(_tmpSearch_history_cont);
        final String _tmpTotal;
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are released on every path, including when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
