/*
 * Builds and opens the SQLite database that keeps search history, one row per query and user id
 * pair, and hands out the single DAO that works on it. createOpenHelper wires a Room open helper
 * whose delegate creates the table, checks the table on disk against the expected columns, and on
 * open stores the database and starts change tracking. clearAllTables deletes every row in one
 * transaction, and searchHistoryDao lazily builds one DAO that all callers share.
 */
package dk.soltanex.search.data.torletro.cache;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.SearchHistoryDao;
import unnamed.SearchHistoryDaoImpl;

public final class SearchHistoryRoomDatabase_Impl extends SearchHistoryRoomDatabase {
  /**
   * Written only inside searchHistoryDao under the lock; volatile, so a thread that reads it
   * without the lock sees either null or the fully built DAO.
   */
  public volatile SearchHistoryDaoImpl searchHistoryDao;

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate's 1 is the schema version. The first string is the identity hash that must
    // match the one stored in room_master_table, and the second is the legacy hash Room also
    // accepts; if neither matches, opening fails instead of using an unknown schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(final SupportSQLiteDatabase db) {
        // searchQuery and userId together form the primary key, so one query text can be stored
        // once per user, and a second row with the same pair conflicts with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_query_history` (`searchQuery` TEXT NOT NULL, `searchedDate` INTEGER NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`searchQuery`, `userId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE leaves one master row however often this runs,
        // and its hash must equal the first string passed to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f06f0db116c76305e6e48cde531a764b')");
      }

      @Override
      public final void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `search_query_history`");
        List<? extends RoomDatabase.Callback> _callbacks = SearchHistoryRoomDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onCreate(final SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> _callbacks = SearchHistoryRoomDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onOpen(final SupportSQLiteDatabase db) {
        SearchHistoryRoomDatabase_Impl.this.mDatabase = db;
        SearchHistoryRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> _callbacks = SearchHistoryRoomDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsSearchQueryHistory = new HashMap<String, TableInfo.Column>(3);
        // The fourth argument is the position in the primary key: 1 for searchQuery, 2 for userId,
        // and 0 for searchedDate, which is not part of the key. All three columns are NOT NULL.
        _columnsSearchQueryHistory.put("searchQuery", new TableInfo.Column("searchQuery", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchQueryHistory.put("searchedDate", new TableInfo.Column("searchedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchQueryHistory.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysSearchQueryHistory = new HashSet(0);
        final HashSet _indicesSearchQueryHistory = new HashSet(0);
        final TableInfo _infoSearchQueryHistory = new TableInfo("search_query_history", _columnsSearchQueryHistory, _foreignKeysSearchQueryHistory, _indicesSearchQueryHistory);
        final TableInfo _existingSearchQueryHistory = TableInfo.read(db, "search_query_history");
        // TableInfo.equals compares columns, key positions, foreign keys and indices, so a table
        // whose userId allows null, for example, fails here, and the Expected/Found text is
        // reported when the helper refuses to open.
        if (!_infoSearchQueryHistory.equals(_existingSearchQueryHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "search_query_history(dk.soltanex.search.data.torletro.cache.SearchHistoryRoomModel).\n"
                  + " Expected:\n" + _infoSearchQueryHistory + "\n"
                  + " Found:\n" + _existingSearchQueryHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f06f0db116c76305e6e48cde531a764b", "ecdcb761f49b3094be61330168c87542");
    final Context context = config.context;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If execSQL throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
      // back, so the rows stay intact.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `search_query_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only search_query_history is observed, and the empty maps declare no shadow tables and no
    // views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_query_history");
  }

  @Override
  public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
    return new ArrayList<>();
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SearchHistoryDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final SearchHistoryDao searchHistoryDao() {
    // The unlocked read is the fast path once the DAO exists. The second check under the lock
    // stops two threads that both saw null from each building an instance.
    if (searchHistoryDao != null) {
      return searchHistoryDao;
    } else {
      synchronized(this) {
        if(searchHistoryDao == null) {
          searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return searchHistoryDao;
      }
    }
  }
}
