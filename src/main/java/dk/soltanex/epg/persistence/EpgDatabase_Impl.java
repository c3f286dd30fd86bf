/*
 * Sets up the Room database, at schema version 10, that holds the channels and tvprograms tables.
 * createOpenHelper gives Room a delegate that creates, drops and validates both tables, and onOpen
 * stores the connection and starts an invalidation tracker watching both. programDao lazily builds
 * one EpgDaoImpl shared by every caller. clearAllTables empties both tables in one transaction
 * before compacting the file.
 */
package dk.soltanex.epg.persistence;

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

import unnamed.ProgramDao;
import unnamed.EpgDaoImpl;

public final class EpgDatabase_Impl extends EpgDatabase {
  /**
   * Being volatile lets programDao read the field without locking once it is set and still see a
   * fully built instance.
   */
  public volatile EpgDaoImpl _epgProgramDao;

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap _shadowTablesMap = new HashMap<>(0);
    final HashMap _viewTables = new HashMap<>(0);
    // Both table names are passed so observers are notified when either table changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "channels","tvprograms");
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 10 is the schema version the open helper compares with the version stored in the database
    // file; the two strings closing this constructor call are the identity and legacy hashes.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Columns without NOT NULL here (the logo paths and trackingId) must be marked nullable in
        // onValidateSchema too, or validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `smallLogoPath` TEXT, `largeLogoPath` TEXT, `xlargeLogoPath` TEXT, `smallSeappLogoPath` TEXT, `largeSeappLogoPath` TEXT, `trackingId` TEXT, `cacheExpiration` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Thirty columns; onValidateSchema sizes its map to 30 and lists each one, so adding or
        // removing a column means changing both places.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tvprograms` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `channelId` INTEGER NOT NULL, `channelName` TEXT NOT NULL, `seriesChannelId` INTEGER NOT NULL, `seriesName` TEXT, `episodeId` TEXT, `isArchive` INTEGER NOT NULL, `description` TEXT NOT NULL, `isStartOver` INTEGER NOT NULL, `tvDate` TEXT, `begin` INTEGER, `end` INTEGER, `actualBegin` INTEGER, `actualEnd` INTEGER, `expiresFromArchive` INTEGER, `genreName` TEXT NOT NULL, `subGenreName` TEXT NOT NULL, `isNpvrAllow` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `realDuration` INTEGER NOT NULL, `isScrubbing` INTEGER NOT NULL, `imagePrefixSecure` TEXT NOT NULL, `images` TEXT NOT NULL, `type` TEXT NOT NULL, `cacheExpiration` INTEGER NOT NULL, `urlId` TEXT, `mixableProduct` TEXT, `mediaPath` TEXT, `isSeries` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Replacing the row keeps exactly one stored identity hash for Room to compare on the next
        // open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '02c7e5eaadcbecbba34b1c3e8adac2f0')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `channels`");
        // Both tables are dropped so a destructive recreation starts from an empty schema.
        _db.execSQL("DROP TABLE IF EXISTS `tvprograms`");
        if (EpgDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = EpgDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // The loop only calls getClass() on each registered callback; no callback hook is
            // invoked.
            EpgDatabase_Impl.this.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (EpgDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = EpgDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            EpgDatabase_Impl.this.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored before the tracker is set up on it.
        EpgDatabase_Impl.this.mDatabase = _db;
        EpgDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (EpgDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = EpgDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            EpgDatabase_Impl.this.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Checks channels first and returns at the first mismatch, so tvprograms is validated only
        // when channels already matches.
        final HashMap _columnsChannels = new HashMap<>(9);
        _columnsChannels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChannels.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        // false means nullable; for example smallLogoPath is TEXT without NOT NULL in
        // createAllTables, so here it is TEXT, not-null false, primary-key position 0.
        _columnsChannels.put("smallLogoPath", new TableInfo.Column("smallLogoPath", "TEXT", false, 0, null, 1));
        _columnsChannels.put("largeLogoPath", new TableInfo.Column("largeLogoPath", "TEXT", false, 0, null, 1));
        _columnsChannels.put("xlargeLogoPath", new TableInfo.Column("xlargeLogoPath", "TEXT", false, 0, null, 1));
        _columnsChannels.put("smallSeappLogoPath", new TableInfo.Column("smallSeappLogoPath", "TEXT", false, 0, null, 1));
        _columnsChannels.put("largeSeappLogoPath", new TableInfo.Column("largeSeappLogoPath", "TEXT", false, 0, null, 1));
        _columnsChannels.put("trackingId", new TableInfo.Column("trackingId", "TEXT", false, 0, null, 1));
        _columnsChannels.put("cacheExpiration", new TableInfo.Column("cacheExpiration", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysChannels = new HashSet<>(0);
        final HashSet _indicesChannels = new HashSet<>(0);
        final TableInfo _infoChannels = new TableInfo("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
        final TableInfo _existingChannels = TableInfo.read(_db, "channels");
        // The failure message names the model class and prints the expected and found table
        // layouts.
        if (! _infoChannels.equals(_existingChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "channels(dk.soltanex.epg.models.EpgChannel).\n Expected:\n" + _infoChannels + "\n Found:\n"
                  + _existingChannels);
        }
        final HashMap _columnsTvprograms = new HashMap<>(30);
        _columnsTvprograms.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTvprograms.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsTvprograms.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 0, null, 1));
        _columnsTvprograms.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, 1));
        _columnsTvprograms.put("seriesChannelId", new TableInfo.Column("seriesChannelId", "INTEGER", true, 0, null, 1));
        _columnsTvprograms.put("seriesName", new TableInfo.Column("seriesName", "TEXT", false, 0, null, 1));
        _columnsTvprograms.put("episodeId", new TableInfo.Column("episodeId", "TEXT", false, 0, null, 1));
        _columnsTvprograms.put("isArchive", new TableInfo.Column("isArchive", "INTEGER", true, 0, null, 1));
        _columnsTvprograms.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsTvprograms.put("isStartOver", new TableInfo.Column("isStartOver", "INTEGER", true, 0, null, 1));
        _columnsTvprograms.put("tvDate", new TableInfo.Column("tvDate", "TEXT", false, 0, null, 1));
        // begin, end, actualBegin, actualEnd and expiresFromArchive are nullable INTEGER columns,
        // unlike duration and realDuration, which are NOT NULL.
        _columnsTvprograms.put("begin", new TableInfo.Column("begin", "INTEGER", false, 0, null, 1));
        _columnsTvprograms.put("end", new TableInfo.Column("end", "INTEGER", false, 0, null, 1));
        _columnsTvprograms.put("actualBegin", new TableInfo.Column("actualBegin", "INTEGER", false, 0, null, 1));
        _columnsTvprograms.put("actualEnd", new TableInfo.Column("actualEnd", "INTEGER", false, 0, null, 1));
        _columnsTvprograms.put("expiresFromArchive", new TableInfo.Column("expiresFromArchive", "INTEGER", false, 0, null, 1));
        _columnsTvprograms.put("genreName", new TableInfo.Column("genreName", "TEXT", true, 0, null, 1));
        _columnsTvprograms.put("subGenreName", new TableInfo.Column("subGenreName", "TEXT", true, 0, null, 1));
        _columnsTvprograms.put("isNpvrAllow", new TableInfo.Column("isNpvrAllow", "INTEGER", true, 0, null, 1));
        _columnsTvprograms.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsTvprograms.put("realDuration", new TableInfo.Column("realDuration", "INTEGER", true, 0, null, 1));
        _columnsTvprograms.put("isScrubbing", new TableInfo.Column("isScrubbing", "INTEGER", true, 0, null, 1));
        _columnsTvprograms.put("imagePrefixSecure", new TableInfo.Column("imagePrefixSecure", "TEXT", true, 0, null, 1));
        _columnsTvprograms.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
        _columnsTvprograms.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsTvprograms.put("cacheExpiration", new TableInfo.Column("cacheExpiration", "INTEGER", true, 0, null, 1));
        _columnsTvprograms.put("urlId", new TableInfo.Column("urlId", "TEXT", false, 0, null, 1));
        _columnsTvprograms.put("mixableProduct", new TableInfo.Column("mixableProduct", "TEXT", false, 0, null, 1));
        _columnsTvprograms.put("mediaPath", new TableInfo.Column("mediaPath", "TEXT", false, 0, null, 1));
        _columnsTvprograms.put("isSeries", new TableInfo.Column("isSeries", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysTvprograms = new HashSet<>(0);
        final HashSet _indicesTvprograms = new HashSet<>(0);
        final TableInfo _infoTvprograms = new TableInfo("tvprograms", _columnsTvprograms, _foreignKeysTvprograms, _indicesTvprograms);
        final TableInfo _existingTvprograms = TableInfo.read(_db, "tvprograms");
        // A live tvprograms table missing any of the 30 columns, or with a different type or
        // nullability, fails here.
        if (! _infoTvprograms.equals(_existingTvprograms)) {
          return new RoomOpenHelper.ValidationResult(false, "tvprograms(dk.soltanex.epg.models.TvProgram).\n Expected:\n" + _infoTvprograms + "\n Found:\n"
                  + _existingTvprograms);
        }
        // Reached only when both tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "02c7e5eaadcbecbba34b1c3e8adac2f0", "d61b401a08dd08ed0274841f549578ac");
    final Context _context = configuration.context;
    // Fails immediately when the configuration has no context.
    Intrinsics.checkNotNull(_context, "context");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openCallback, false, false);
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final void clearAllTables() {
    // Refuses main-thread calls, as the work below blocks on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so if the second throws, setTransactionSuccessful is
      // skipped and the first delete is rolled back too.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `channels`");
      _db.execSQL("DELETE FROM `tvprograms`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the deletes commit, a full WAL checkpoint writes the changes into the main file, and
      // VACUUM then shrinks it only when no enclosing transaction remains, since SQLite cannot
      // VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final List getAutoMigrations(Map autoMigrationSpecs) {
    // No auto-migrations are declared, so the list is empty.
    return new ArrayList<>();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ProgramDao maps to an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(ProgramDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final ProgramDao programDao() {
    // Double-checked locking: the unsynchronized read returns an existing DAO quickly, and the
    // second null check under the lock stops two threads that both saw null from building two
    // instances.
    if (_epgProgramDao != null) {
      return _epgProgramDao;
    } else {
      synchronized(this) {
        if(_epgProgramDao == null) {
          _epgProgramDao = new EpgDaoImpl(this);
        }
        return _epgProgramDao;
      }
    }
  }
}
