package dk.soltanex.epg.persistence;

import android.content.Context;

import androidx.room.f;
import androidx.room.j;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.EpgDao;
import unnamed.EpgDaoImpl;
import unnamed.MapHelpers;
import unnamed.NullChecks;
import unnamed.RoomDbUtil;
import unnamed.SqliteOpenHelper;
import unnamed.Strings;
import unnamed.TableInfo;
import unnamed.TvProgramDao;

/**
 * Room database with the `channels` and `tvprograms` tables. Each table's CREATE statement in a()
 * and its column list in f() must stay in step, or validation fails on open.
 */
public final class EpgDatabase_Impl extends EpgDatabase {
  /**
   * volatile so that a thread reading a non-null value without the lock sees a fully built
   * EpgDaoImpl.
   */
  public volatile EpgDaoImpl _epgProgramDao;

  @Override
  public final f d() {
    final HashMap _shadowTablesMap = new HashMap<>(0);
    final HashMap _viewTables = new HashMap<>(0);
    // Both table names created in a() must be listed here, and the same goes for any table added
    // later.
    return new f(this, _shadowTablesMap, _viewTables, "channels","tvprograms");
  }

  @Override
  public final SqliteOpenHelper e(androidx.room.c configuration) {
    final j _openCallback = new j(configuration, new j.a(10) {
      @Override
      public final void a(FrameworkSQLiteDatabase _db) {
        _db.P("CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `smallLogoPath` TEXT, `largeLogoPath` TEXT, `xlargeLogoPath` TEXT, `smallSeappLogoPath` TEXT, `largeSeappLogoPath` TEXT, `trackingId` TEXT, `cacheExpiration` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.P("CREATE TABLE IF NOT EXISTS `tvprograms` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `channelId` INTEGER NOT NULL, `channelName` TEXT NOT NULL, `seriesChannelId` INTEGER NOT NULL, `seriesName` TEXT, `episodeId` TEXT, `isArchive` INTEGER NOT NULL, `description` TEXT NOT NULL, `isStartOver` INTEGER NOT NULL, `tvDate` TEXT, `begin` INTEGER, `end` INTEGER, `actualBegin` INTEGER, `actualEnd` INTEGER, `expiresFromArchive` INTEGER, `genreName` TEXT NOT NULL, `subGenreName` TEXT NOT NULL, `isNpvrAllow` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `realDuration` INTEGER NOT NULL, `isScrubbing` INTEGER NOT NULL, `imagePrefixSecure` TEXT NOT NULL, `images` TEXT NOT NULL, `type` TEXT NOT NULL, `cacheExpiration` INTEGER NOT NULL, `urlId` TEXT, `mixableProduct` TEXT, `mediaPath` TEXT, `isSeries` INTEGER, PRIMARY KEY(`id`))");
        _db.P("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the first hash string passed at the end of the callback
        // below. Change both literals together.
        _db.P("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '02c7e5eaadcbecbba34b1c3e8adac2f0')");
      }

      @Override
      public final void b(FrameworkSQLiteDatabase _db) {
        // Both tables created in a() are dropped. A table added to a() needs its own DROP here.
        _db.P("DROP TABLE IF EXISTS `channels`");
        _db.P("DROP TABLE IF EXISTS `tvprograms`");
        if (EpgDatabase_Impl.this.g != null) {
          // Each entry only has getClass() called on it. A null entry therefore throws
          // NullPointerException, and nothing else happens per entry.
          for (int _i = 0, _size = EpgDatabase_Impl.this.g.size(); _i < _size; _i++) {
            EpgDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void c(FrameworkSQLiteDatabase _db) {
        if (EpgDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = EpgDatabase_Impl.this.g.size(); _i < _size; _i++) {
            EpgDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void d(FrameworkSQLiteDatabase _db) {
        // The field `a` is assigned before `k` is called with the same database.
        EpgDatabase_Impl.this.a = _db;
        EpgDatabase_Impl.this.k(_db);
        if (EpgDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = EpgDatabase_Impl.this.g.size(); _i < _size; _i++) {
            EpgDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void e(FrameworkSQLiteDatabase _db) {
        RoomDbUtil.prepareMigration(_db);
      }

      @Override
      public final j.b f(FrameworkSQLiteDatabase _db) {
        // Nine columns: eight are put directly and cacheExpiration goes in through
        // MapHelpers.putAndNewSet. The leading 1 on id matches PRIMARY KEY(`id`).
        final HashMap _columnsChannels = new HashMap<>(9);
        _columnsChannels.put("id", new TableInfo.Column(1, "id", "INTEGER", null, true, 1));
        _columnsChannels.put("name", new TableInfo.Column(0, "name", "TEXT", null, true, 1));
        // Columns declared without NOT NULL in the CREATE statement carry false, and NOT NULL ones
        // carry true.
        _columnsChannels.put("smallLogoPath", new TableInfo.Column(0, "smallLogoPath", "TEXT", null, false, 1));
        _columnsChannels.put("largeLogoPath", new TableInfo.Column(0, "largeLogoPath", "TEXT", null, false, 1));
        _columnsChannels.put("xlargeLogoPath", new TableInfo.Column(0, "xlargeLogoPath", "TEXT", null, false, 1));
        _columnsChannels.put("smallSeappLogoPath", new TableInfo.Column(0, "smallSeappLogoPath", "TEXT", null, false, 1));
        _columnsChannels.put("largeSeappLogoPath", new TableInfo.Column(0, "largeSeappLogoPath", "TEXT", null, false, 1));
        _columnsChannels.put("trackingId", new TableInfo.Column(0, "trackingId", "TEXT", null, false, 1));
        // The set returned by this call serves as the foreign-key set for channels.
        final HashSet _foreignKeysChannels = MapHelpers.putAndNewSet(_columnsChannels, "cacheExpiration", new TableInfo.Column(0, "cacheExpiration", "INTEGER", null, true, 1), 0);
        final HashSet _indicesChannels = new HashSet<>(0);
        final TableInfo _infoChannels = new TableInfo("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
        final TableInfo _existingChannels = TableInfo.read(_db, "channels");
        // channels is checked first. A mismatch returns before tvprograms is read, so the message
        // names only the first failing table.
        if (! _infoChannels.equals(_existingChannels)) {
          return new j.b(Strings.concat("channels(dk.soltanex.epg.models.EpgChannel).\n Expected:\n", _infoChannels, "\n Found:\n",
                  _existingChannels), false);
        }
        // Thirty columns in total: 29 are put directly and isSeries goes in through the helper
        // call below. That matches the 30 columns of the tvprograms CREATE statement.
        final HashMap _columnsTvprograms = new HashMap<>(30);
        _columnsTvprograms.put("id", new TableInfo.Column(1, "id", "INTEGER", null, true, 1));
        _columnsTvprograms.put("title", new TableInfo.Column(0, "title", "TEXT", null, true, 1));
        _columnsTvprograms.put("channelId", new TableInfo.Column(0, "channelId", "INTEGER", null, true, 1));
        _columnsTvprograms.put("channelName", new TableInfo.Column(0, "channelName", "TEXT", null, true, 1));
        _columnsTvprograms.put("seriesChannelId", new TableInfo.Column(0, "seriesChannelId", "INTEGER", null, true, 1));
        _columnsTvprograms.put("seriesName", new TableInfo.Column(0, "seriesName", "TEXT", null, false, 1));
        _columnsTvprograms.put("episodeId", new TableInfo.Column(0, "episodeId", "TEXT", null, false, 1));
        _columnsTvprograms.put("isArchive", new TableInfo.Column(0, "isArchive", "INTEGER", null, true, 1));
        _columnsTvprograms.put("description", new TableInfo.Column(0, "description", "TEXT", null, true, 1));
        _columnsTvprograms.put("isStartOver", new TableInfo.Column(0, "isStartOver", "INTEGER", null, true, 1));
        _columnsTvprograms.put("tvDate", new TableInfo.Column(0, "tvDate", "TEXT", null, false, 1));
        // begin, end, actualBegin, actualEnd and expiresFromArchive are nullable INTEGER columns
        // in the CREATE, hence false.
        _columnsTvprograms.put("begin", new TableInfo.Column(0, "begin", "INTEGER", null, false, 1));
        _columnsTvprograms.put("end", new TableInfo.Column(0, "end", "INTEGER", null, false, 1));
        _columnsTvprograms.put("actualBegin", new TableInfo.Column(0, "actualBegin", "INTEGER", null, false, 1));
        _columnsTvprograms.put("actualEnd", new TableInfo.Column(0, "actualEnd", "INTEGER", null, false, 1));
        _columnsTvprograms.put("expiresFromArchive", new TableInfo.Column(0, "expiresFromArchive", "INTEGER", null, false, 1));
        _columnsTvprograms.put("genreName", new TableInfo.Column(0, "genreName", "TEXT", null, true, 1));
        _columnsTvprograms.put("subGenreName", new TableInfo.Column(0, "subGenreName", "TEXT", null, true, 1));
        _columnsTvprograms.put("isNpvrAllow", new TableInfo.Column(0, "isNpvrAllow", "INTEGER", null, true, 1));
        _columnsTvprograms.put("duration", new TableInfo.Column(0, "duration", "INTEGER", null, true, 1));
        _columnsTvprograms.put("realDuration", new TableInfo.Column(0, "realDuration", "INTEGER", null, true, 1));
        _columnsTvprograms.put("isScrubbing", new TableInfo.Column(0, "isScrubbing", "INTEGER", null, true, 1));
        _columnsTvprograms.put("imagePrefixSecure", new TableInfo.Column(0, "imagePrefixSecure", "TEXT", null, true, 1));
        _columnsTvprograms.put("images", new TableInfo.Column(0, "images", "TEXT", null, true, 1));
        _columnsTvprograms.put("type", new TableInfo.Column(0, "type", "TEXT", null, true, 1));
        _columnsTvprograms.put("cacheExpiration", new TableInfo.Column(0, "cacheExpiration", "INTEGER", null, true, 1));
        _columnsTvprograms.put("urlId", new TableInfo.Column(0, "urlId", "TEXT", null, false, 1));
        _columnsTvprograms.put("mixableProduct", new TableInfo.Column(0, "mixableProduct", "TEXT", null, false, 1));
        _columnsTvprograms.put("mediaPath", new TableInfo.Column(0, "mediaPath", "TEXT", null, false, 1));
        // isSeries is the only nullable INTEGER added last. The returned set serves as the
        // foreign-key set for tvprograms.
        final HashSet _foreignKeysTvprograms = MapHelpers.putAndNewSet(_columnsTvprograms, "isSeries", new TableInfo.Column(0, "isSeries", "INTEGER", null, false, 1), 0);
        final HashSet _indicesTvprograms = new HashSet<>(0);
        final TableInfo _infoTvprograms = new TableInfo("tvprograms", _columnsTvprograms, _foreignKeysTvprograms, _indicesTvprograms);
        final TableInfo _existingTvprograms = TableInfo.read(_db, "tvprograms");
        // Reached only when channels matched. The message gives the expected and the found
        // tvprograms description.
        if (! _infoTvprograms.equals(_existingTvprograms)) {
          return new j.b(Strings.concat("tvprograms(dk.soltanex.epg.models.TvProgram).\n Expected:\n", _infoTvprograms, "\n Found:\n",
                  _existingTvprograms), false);
        }
        // Success is returned only after both tables matched.
        return new j.b(null, true);
      }
    }, "02c7e5eaadcbecbba34b1c3e8adac2f0", "d61b401a08dd08ed0274841f549578ac");
    final Context _context = configuration.a;
    // Checked before the helper configuration is built from it.
    NullChecks.checkNotNull("context", _context);
    final SqliteOpenHelper.Configuration _sqliteConfig = new SqliteOpenHelper.Configuration(_context, configuration.b, _openCallback);
    return configuration.c.a(_sqliteConfig);
  }

  @Override
  public final List f(LinkedHashMap autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public final Set<Class<Object>> h() {
    return new HashSet<>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Both DAO classes map to an empty list, so neither has converter classes registered.
    _typeConvertersMap.put(TvProgramDao.class, Collections.emptyList());
    _typeConvertersMap.put(EpgDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final EpgDao epgDao() {
    // Fast path once the DAO exists, with no locking.
    if (_epgProgramDao != null) {
      return _epgProgramDao;
    } else {
      synchronized(this) {
        // Checked again under the lock. Without this, two threads that both saw null above would
        // each create their own EpgDaoImpl.
        if(_epgProgramDao == null) {
          _epgProgramDao = new EpgDaoImpl(this);
        }
        return _epgProgramDao;
      }
    }
  }
}
