/*
 * Builds and opens the SQLite database that stores notifications, one row per key, and hands out
 * the single NotificationDao that works on it. createOpenHelper supplies a Room open helper whose
 * delegate creates the notification table at version 1. On each open it checks that the table on
 * disk still has the expected sixteen columns, then stores the database and starts change
 * tracking. clearAllTables removes all rows in one transaction. notificationDao lazily builds one
 * DAO that every caller shares, guarded by the volatile field and a lock on this instance.
 */
package dk.torletro.androidtv.notification.datasource.app;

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

import unnamed.NotificationDao;
import unnamed.NotificationDaoImpl;

public final class NotificationDatabase_Impl extends NotificationDatabase {
  /**
   * Set only inside notificationDao under the lock; volatile, so an unlocked read sees either null
   * or the finished object.
   */
  public volatile NotificationDaoImpl notificationDao;

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // 1 is the schema version. The first string is the identity hash stored in room_master_table,
    // and the second is the legacy hash Room also accepts. If the stored value matches neither,
    // opening fails.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(final SupportSQLiteDatabase db) {
        // key alone is the primary key, so a notification stored under an existing key conflicts
        // with that row. smallIcon, contentIntent, bigPicture and tag are the only four nullable
        // columns; the other twelve are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`key` TEXT NOT NULL, `packageName` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `isDismissible` INTEGER NOT NULL, `sticky` INTEGER NOT NULL, `smallIcon` BLOB, `importance` TEXT NOT NULL, `progress` INTEGER NOT NULL, `progressMax` INTEGER NOT NULL, `hasContentIntent` INTEGER NOT NULL, `contentIntent` BLOB, `bigPicture` BLOB, `contentButtonLabel` TEXT NOT NULL, `dismissButtonLabel` TEXT NOT NULL, `tag` TEXT, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Id 42 with INSERT OR REPLACE keeps a single master row, and its hash must equal the
        // first string given to RoomOpenHelper, or the next open fails.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9ed36d880db2a0ceef56fafb44368309')");
      }

      @Override
      public final void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `notification`");
        List<? extends RoomDatabase.Callback> _callbacks = NotificationDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onCreate(final SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> _callbacks = NotificationDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onOpen(final SupportSQLiteDatabase db) {
        // The opened database is kept on the instance and change tracking is set up on it before
        // the callback list is walked.
        NotificationDatabase_Impl.this.mDatabase = db;
        NotificationDatabase_Impl.this.internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> _callbacks = NotificationDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onPreMigrate(final SupportSQLiteDatabase db) {
        // Runs before any migration step. No FTS tables appear in this schema, so no triggers of
        // this database's own are expected to exist.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The third argument is NOT NULL and the fourth is the position in the primary key, so key
        // has 1 and the other fifteen columns have 0. No column has a default value.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(16);
        _columnsNotification.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("isDismissible", new TableInfo.Column("isDismissible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("sticky", new TableInfo.Column("sticky", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("smallIcon", new TableInfo.Column("smallIcon", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("importance", new TableInfo.Column("importance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("progressMax", new TableInfo.Column("progressMax", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("hasContentIntent", new TableInfo.Column("hasContentIntent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("contentIntent", new TableInfo.Column("contentIntent", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("bigPicture", new TableInfo.Column("bigPicture", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("contentButtonLabel", new TableInfo.Column("contentButtonLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("dismissButtonLabel", new TableInfo.Column("dismissButtonLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysNotification = new HashSet(0);
        final HashSet _indicesNotification = new HashSet(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(db, "notification");
        // Any difference fails validation, for example a file where bigPicture is NOT NULL or the
        // tag column is missing. The Expected and Found text is reported when the helper refuses
        // to open.
        if (!_infoNotification.equals(_existingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "notification(dk.torletro.androidtv.notification.domain.TvNotification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9ed36d880db2a0ceef56fafb44368309", "26758ffb1495795ab65bb3a44461a64e");
    final Context context = config.context;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built, because the delete runs synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // A failed DELETE skips setTransactionSuccessful, so endTransaction rolls back and no rows
      // are lost partway.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notification`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the notification table is observed; the empty maps mean there are no FTS shadow tables
    // and no views whose changes must be mapped onto it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification");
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
    // The DAO maps to an empty list, so no type converter instances need to be supplied when the
    // database is built.
    _typeConvertersMap.put(NotificationDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final NotificationDao notificationDao() {
    // Fast path without locking once the DAO exists. Under the lock the field is checked again, so
    // two threads that both read null still end up with one shared instance.
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDaoImpl(this);
        }
        return notificationDao;
      }
    }
  }
}
