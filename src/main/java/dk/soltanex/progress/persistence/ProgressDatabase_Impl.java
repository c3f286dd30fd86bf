/*
 * Builds the Room database that stores playback progress in the single content_progress table.
 * createOpenHelper supplies the delegate that creates, drops and validates that table, and it
 * forwards create, open and destructive-migration events to the callbacks registered on the
 * builder. createInvalidationTracker watches the table for observers. clearAllTables empties it
 * off the main thread, and getProgressDao lazily creates one shared ProgressDao_Impl. Required
 * type converters come from the DAO implementation, and no automatic migrations are declared.
 */
package dk.soltanex.progress.persistence;

import androidx.annotation.NonNull;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ProgressDao;
import unnamed.ProgressDao_Impl;

/**
 * Concrete subclass of ProgressDatabase that Room's builder loads by its _Impl name; the
 * suppressed warnings cover unchecked casts and deprecated Room APIs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProgressDatabase_Impl extends ProgressDatabase {
  // Volatile, so that the unlocked first read in getProgressDao sees a DAO that is fully
  // constructed.
  private volatile ProgressDao _progressDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 1: one table, one row per asset and user.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The key is the pair (assetId, userId): a second row for the same asset and user
        // conflicts with the first, while a different user gets a row of their own. Only mediaPath
        // may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `content_progress` (`assetId` TEXT NOT NULL, `assetType` TEXT NOT NULL, `offsetInSeconds` INTEGER NOT NULL, `maxOffsetInSeconds` INTEGER NOT NULL, `mediaPath` TEXT, `percentage` INTEGER NOT NULL, `timeStamp` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`assetId`, `userId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper below, so the next open
        // recognizes this schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e14b3ed2f849fb16bc4729a8bbbf9c88')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // After the drop, each registered callback's onDestructiveMigration runs; mCallbacks is
        // null when the builder added none.
        db.execSQL("DROP TABLE IF EXISTS `content_progress`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs only when the file is first created, and forwards the event to the builder's
      // callbacks.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The order matters: the database and the invalidation tracker are set before the
        // callbacks run, so a callback that queries gets a tracked connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Builds the expected table description. The third argument is notNull, true for every
        // column but mediaPath. The fourth is the column's position in the primary key: 1 for
        // assetId, 2 for userId and 0 for columns outside it.
        final HashMap<String, TableInfo.Column> _columnsContentProgress = new HashMap<String, TableInfo.Column>(8);
        _columnsContentProgress.put("assetId", new TableInfo.Column("assetId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentProgress.put("assetType", new TableInfo.Column("assetType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentProgress.put("offsetInSeconds", new TableInfo.Column("offsetInSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentProgress.put("maxOffsetInSeconds", new TableInfo.Column("maxOffsetInSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentProgress.put("mediaPath", new TableInfo.Column("mediaPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentProgress.put("percentage", new TableInfo.Column("percentage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentProgress.put("timeStamp", new TableInfo.Column("timeStamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentProgress.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentProgress = new TableInfo("content_progress", _columnsContentProgress, _foreignKeysContentProgress, _indicesContentProgress);
        // Reads the live table's columns, foreign keys and indices and compares them with the
        // expected description; any difference, such as a missing column or a changed key, fails
        // validation.
        final TableInfo _existingContentProgress = TableInfo.read(db, "content_progress");
        if (!_infoContentProgress.equals(_existingContentProgress)) {
          // The message names the entity class and prints both shapes, so a mismatch can be
          // located; RoomOpenHelper then stops the open with this text.
          return new RoomOpenHelper.ValidationResult(false, "content_progress(dk.soltanex.progress.persistence.models.ContentProgressRoomImpl).\n"
                  + " Expected:\n" + _infoContentProgress + "\n"
                  + " Found:\n" + _existingContentProgress);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e14b3ed2f849fb16bc4729a8bbbf9c88", "b98eef121bde524b521f9e7524a38656");
    // The helper uses the configured file name and the factory held in the builder's
    // configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables exist, so content_progress is the only table observers can register
    // for.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "content_progress");
  }

  @Override
  public void clearAllTables() {
    // The delete runs synchronously on the writable database, so a call from the main thread fails
    // this check.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `content_progress`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the checkpoint happens even when the delete did not commit.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO class to the converters its implementation declares, so Room can check, when
    // the database is built, that each converter was supplied through the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProgressDao.class, ProgressDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: no auto-migration spec classes are required.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns a new empty list, so any migration beyond version 1 has to be supplied to the
    // builder.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ProgressDao getProgressDao() {
    if (_progressDao != null) {
      return _progressDao;
    } else {
      // Double-checked locking: the second null test stops two threads that both saw null from
      // each creating a DAO.
      synchronized(this) {
        if(_progressDao == null) {
          _progressDao = new ProgressDao_Impl(this);
        }
        return _progressDao;
      }
    }
  }
}
