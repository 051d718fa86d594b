package com.selberix.jxb.course.database;

import android.arch.persistence.a.b_2;
import android.arch.persistence.a.c_2;
import android.arch.persistence.room.a_2;
import android.arch.persistence.room.d;
import android.arch.persistence.room.h;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * It is volatile so the unlocked read in searchHistoryDao sees a fully built instance.
   */
  private volatile SearchHistoryDao _searchHistoryDao;

  @Override
  protected c_2 createOpenHelper(a_2 configuration) {
    final h _openCallback = new h(configuration, new h.a_2(1) {
      @Override
      public void createAllTables(b_2 _db) {
        // These columns must match the expected map in validateMigration, or opening after a
        // migration throws.
        _db.c("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `create_time` INTEGER, `update_time` INTEGER, `query` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the first hash passed along with the callback below.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"701e23ebd0d9703f461e8283e8c164ab\")");
      }

      @Override
      public void dropAllTables(b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `search_history`");
      }

      @Override
      protected void onCreate(b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(b_2 _db) {
        // The database is stored before the invalidation tracker starts and before the callbacks
        // run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void validateMigration(b_2 _db) {
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsSearchHistory = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(5);
        _columnsSearchHistory.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", false, 1));
        _columnsSearchHistory.put("user_id", new android.arch.persistence.room.b.a_2.a_3("user_id", "TEXT", false, 0));
        _columnsSearchHistory.put("create_time", new android.arch.persistence.room.b.a_2.a_3("create_time", "INTEGER", false, 0));
        _columnsSearchHistory.put("update_time", new android.arch.persistence.room.b.a_2.a_3("update_time", "INTEGER", false, 0));
        _columnsSearchHistory.put("query", new android.arch.persistence.room.b.a_2.a_3("query", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysSearchHistory = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesSearchHistory = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoSearchHistory = new android.arch.persistence.room.b.a_2("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final android.arch.persistence.room.b.a_2 _existingSearchHistory = android.arch.persistence.room.b.a_2.a(_db, "search_history");
        // Any difference in columns, foreign keys or indices aborts opening and reports both table
        // descriptions.
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle search_history(com.selberix.jxb.course.model.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
      }
    }, "701e23ebd0d9703f461e8283e8c164ab", "3bbdf1cc5d378a746e99b3fea2cde883");
    final android.arch.persistence.a.c_2.b_2 _sqliteConfig = android.arch.persistence.a.c_2.b_2.a(configuration.b)
            .a(configuration.c)
            .a(_openCallback)
            .a();
    final c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected d createInvalidationTracker() {
    // Only search_history is tracked, so a new table must be listed here for its observers to be
    // notified.
    return new d(this, "search_history");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread.
    super.assertNotMainThread();
    final b_2 _db = super.getOpenHelper().a();
    try {
      super.beginTransaction();
      _db.c("DELETE FROM `search_history`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and the VACUUM step run in finally, even when the delete fails.
      super.endTransaction();
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.d()) {
        _db.c("VACUUM");
      }
    }
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    // With double-checked locking the lock is taken only until the DAO exists, and the DAO is
    // created exactly once.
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
