package dk.soltanex.epg.channels.cache.room;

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

import unnamed.ChannelDao;
import unnamed.MapHelpers;
import unnamed.NullChecks;
import unnamed.RoomDbUtil;
import unnamed.SqliteOpenHelper;
import unnamed.Strings;
import unnamed.TableInfo;

/**
 * Room database with the single `channels` table. The schema created in a() and the one compared
 * in f() must describe the same four columns.
 */
public final class ChannelDatabase_Impl extends ChannelDatabase {
  @Override
  public final f d() {
    final HashMap _shadowTablesMap = new HashMap<>(0);
    final HashMap _viewTables = new HashMap<>(0);
    // The table names listed here must match those created in a().
    return new f(this, _shadowTablesMap, _viewTables, "channels");
  }

  @Override
  public final SqliteOpenHelper e(androidx.room.c configuration) {
    final j _openCallback = new j(configuration, new j.a(1) {
      @Override
      public final void a(FrameworkSQLiteDatabase _db) {
        _db.P("CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `cacheExpiration` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.P("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the first hash string passed at the end of the callback
        // below. Change both literals together.
        _db.P("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f54e6d67a6ef88694bf40888f78b0fd2')");
      }

      @Override
      public final void b(FrameworkSQLiteDatabase _db) {
        // Every table created in a() must be dropped here as well.
        _db.P("DROP TABLE IF EXISTS `channels`");
        if (ChannelDatabase_Impl.this.g != null) {
          // Each entry only has getClass() called on it. A null entry therefore throws
          // NullPointerException, and nothing else happens per entry.
          for (int _i = 0, _size = ChannelDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ChannelDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void c(FrameworkSQLiteDatabase _db) {
        if (ChannelDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = ChannelDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ChannelDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void d(FrameworkSQLiteDatabase _db) {
        ChannelDatabase_Impl.this.a = _db;
        ChannelDatabase_Impl.this.k(_db);
        if (ChannelDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = ChannelDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ChannelDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void e(FrameworkSQLiteDatabase _db) {
        RoomDbUtil.prepareMigration(_db);
      }

      @Override
      public final j.b f(FrameworkSQLiteDatabase _db) {
        // Expected schema. The leading 1 on id matches PRIMARY KEY(`id`), and true marks exactly
        // the NOT NULL columns. Edit these together with the CREATE statement, or the comparison
        // below fails.
        final HashMap _columnsChannels = new HashMap<>(4);
        _columnsChannels.put("id", new TableInfo.Column(1, "id", "INTEGER", null, true, 1));
        _columnsChannels.put("name", new TableInfo.Column(0, "name", "TEXT", null, true, 1));
        _columnsChannels.put("logoUrl", new TableInfo.Column(0, "logoUrl", "TEXT", null, true, 1));
        // cacheExpiration, the fourth column, goes in through MapHelpers.putAndNewSet. The set it
        // returns serves as the foreign-key set.
        final HashSet _foreignKeysChannels = MapHelpers.putAndNewSet(_columnsChannels, "cacheExpiration", new TableInfo.Column(0, "cacheExpiration", "INTEGER", null, true, 1), 0);
        final HashSet _indicesChannels = new HashSet<>(0);
        final TableInfo _infoChannels = new TableInfo("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
        final TableInfo _existingChannels = TableInfo.read(_db, "channels");
        // On a mismatch the failure result carries both the expected and the found table
        // description.
        if (! _infoChannels.equals(_existingChannels)) {
          return new j.b(Strings.concat("channels(dk.soltanex.epg.channels.cache.ChannelRoomModel).\n Expected:\n", _infoChannels,
                  "\n Found:\n", _existingChannels), false);
        }
        return new j.b(null, true);
      }
    }, "f54e6d67a6ef88694bf40888f78b0fd2", "b06b54152d1f03b680f3883aa0a64b33");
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
    // ChannelDao maps to an empty list, so no converter classes are registered for it.
    _typeConvertersMap.put(ChannelDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }
}
