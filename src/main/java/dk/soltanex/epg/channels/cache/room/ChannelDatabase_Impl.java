/*
 * Sets up the single-table Room database that caches channels, at schema version 1.
 * createOpenHelper hands Room a delegate that creates, drops and validates the channels table and
 * records the identity hash. onOpen then stores the open connection and starts the invalidation
 * tracker. clearAllTables empties the table inside a transaction and compacts the file afterwards.
 */
package dk.soltanex.epg.channels.cache.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ChannelDao;

public final class ChannelDatabase_Impl extends ChannelDatabase {
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow or view tables exist, so the tracker observes only the channels table.
    final HashMap _shadowTablesMap = new HashMap<>(0);
    final HashMap _viewTables = new HashMap<>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "channels");
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version; the two strings after the delegate are the
    // identity hash and legacy hash Room checks against room_master_table on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `cacheExpiration` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed row id keeps a single row in room_master_table, so
        // rerunning creation overwrites the stored hash instead of adding another.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f54e6d67a6ef88694bf40888f78b0fd2')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `channels`");
        if (ChannelDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ChannelDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // Each registered callback is only touched by getClass(), so no callback method runs
            // from this loop.
            ChannelDatabase_Impl.this.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (ChannelDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ChannelDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ChannelDatabase_Impl.this.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is initialized on it, so later queries and
        // invalidation use the same open database.
        ChannelDatabase_Impl.this.mDatabase = _db;
        ChannelDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ChannelDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ChannelDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ChannelDatabase_Impl.this.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops leftover full-text-search sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap _columnsChannels = new HashMap<>(4);
        // TableInfo.Column takes name, type, not-null flag, primary-key position, default value
        // and origin; id is the only key column, at position 1, matching PRIMARY KEY(`id`) in
        // createAllTables.
        _columnsChannels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChannels.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsChannels.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", true, 0, null, 1));
        _columnsChannels.put("cacheExpiration", new TableInfo.Column("cacheExpiration", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysChannels = new HashSet<>(0);
        final HashSet _indicesChannels = new HashSet<>(0);
        final TableInfo _infoChannels = new TableInfo("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
        final TableInfo _existingChannels = TableInfo.read(_db, "channels");
        // Any difference in columns, types, nullability or keys between the expected and live
        // table yields an invalid result whose message prints both.
        if (! _infoChannels.equals(_existingChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "channels(dk.soltanex.epg.channels.cache.ChannelRoomModel).\n Expected:\n" + _infoChannels
                  + "\n Found:\n" + _existingChannels);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f54e6d67a6ef88694bf40888f78b0fd2", "b06b54152d1f03b680f3883aa0a64b33");
    final Context _context = configuration.context;
    // Throws at once if the configuration carries no context, rather than failing later inside the
    // helper.
    Intrinsics.checkNotNull(_context, "context");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openCallback, false, false);
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final void clearAllTables() {
    // The main-thread check runs first because the delete, checkpoint and VACUUM below do blocking
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `channels`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs, and VACUUM follows only when no
      // outer transaction is still open, since SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final List getAutoMigrations(Map autoMigrationSpecs) {
    // Returns an empty list: this database declares no auto-migrations.
    return new ArrayList<>();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ChannelDao is listed with an empty list, so it requires no type converters.
    _typeConvertersMap.put(ChannelDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }
}
