/*
 * Stores EPG programs in a local SQLite database behind EpgDatabase: one epg_programs table, a
 * composite index on channelId and tvDate, and a master table holding a schema identity hash.
 * createOpenHelper builds a version-1 delegate that creates, drops, opens and validates that
 * schema, then hands it to the configured open helper factory. onOpen keeps the open database and
 * starts invalidation tracking of epg_programs. clearAllTables empties the table, and
 * epgProgramDao lazily builds one shared DAO bound to this database.
 */
package dk.torletro.ott.leanback.api.epg.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EpgDatabase_Impl extends EpgDatabase {
  // Assigned under the lock in epgProgramDao but read there without it; volatile makes a DAO
  // assigned by one thread visible, fully built, to other threads.
  private volatile EpgProgramDao _epgProgramDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 and the two hash strings let the helper compare the stored schema identity with
    // the expected one on open; createAllTables writes the same identity hash into
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `epg_programs` (`id` INTEGER NOT NULL, `tvDate` TEXT NOT NULL, `images` TEXT NOT NULL, `npvrAllowed` INTEGER NOT NULL, `scrubbingAllowed` INTEGER NOT NULL, `canStartOver` INTEGER NOT NULL, `isArchive` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `begin` TEXT NOT NULL, `end` TEXT NOT NULL, `channelId` INTEGER NOT NULL, `imagePrefixSecure` TEXT NOT NULL, `duration` INTEGER NOT NULL, `channelName` TEXT NOT NULL, `seriesChannelId` INTEGER NOT NULL, `npvrExpireDurationDays` INTEGER NOT NULL, `seriesId` TEXT, `seriesName` TEXT, `genreName` TEXT, PRIMARY KEY(`id`))");
        // Not unique, because many programs share a channel and day; its column order matches the
        // channelId-then-tvDate filter of the DAO's per-channel day query.
        _db.execSQL("CREATE  INDEX `index_epg_programs_channelId_tvDate` ON `epg_programs` (`channelId`, `tvDate`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the single fixed row holding the hash; OR REPLACE keeps a re-run from failing
        // on that key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d080501c8dd49c09e674b913a7b64347\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `epg_programs`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when none were registered; otherwise each callback sees the new
        // database in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before tracker setup and callbacks so anything they do through this database
        // already has a handle.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema: the boolean is NOT NULL, and the last number is the column's position
        // in the primary key, so id is 1 and every other column 0. seriesId, seriesName and
        // genreName are the only nullable ones.
        final HashMap<String, TableInfo.Column> _columnsEpgPrograms = new HashMap<String, TableInfo.Column>(20);
        _columnsEpgPrograms.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEpgPrograms.put("tvDate", new TableInfo.Column("tvDate", "TEXT", true, 0));
        _columnsEpgPrograms.put("images", new TableInfo.Column("images", "TEXT", true, 0));
        _columnsEpgPrograms.put("npvrAllowed", new TableInfo.Column("npvrAllowed", "INTEGER", true, 0));
        _columnsEpgPrograms.put("scrubbingAllowed", new TableInfo.Column("scrubbingAllowed", "INTEGER", true, 0));
        _columnsEpgPrograms.put("canStartOver", new TableInfo.Column("canStartOver", "INTEGER", true, 0));
        _columnsEpgPrograms.put("isArchive", new TableInfo.Column("isArchive", "INTEGER", true, 0));
        _columnsEpgPrograms.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsEpgPrograms.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsEpgPrograms.put("begin", new TableInfo.Column("begin", "TEXT", true, 0));
        _columnsEpgPrograms.put("end", new TableInfo.Column("end", "TEXT", true, 0));
        _columnsEpgPrograms.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 0));
        _columnsEpgPrograms.put("imagePrefixSecure", new TableInfo.Column("imagePrefixSecure", "TEXT", true, 0));
        _columnsEpgPrograms.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsEpgPrograms.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0));
        _columnsEpgPrograms.put("seriesChannelId", new TableInfo.Column("seriesChannelId", "INTEGER", true, 0));
        _columnsEpgPrograms.put("npvrExpireDurationDays", new TableInfo.Column("npvrExpireDurationDays", "INTEGER", true, 0));
        _columnsEpgPrograms.put("seriesId", new TableInfo.Column("seriesId", "TEXT", false, 0));
        _columnsEpgPrograms.put("seriesName", new TableInfo.Column("seriesName", "TEXT", false, 0));
        _columnsEpgPrograms.put("genreName", new TableInfo.Column("genreName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpgPrograms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpgPrograms = new HashSet<TableInfo.Index>(1);
        _indicesEpgPrograms.add(new TableInfo.Index("index_epg_programs_channelId_tvDate", false, Arrays.asList("channelId", "tvDate")));
        final TableInfo _infoEpgPrograms = new TableInfo("epg_programs", _columnsEpgPrograms, _foreignKeysEpgPrograms, _indicesEpgPrograms);
        final TableInfo _existingEpgPrograms = TableInfo.read(_db, "epg_programs");
        // Any difference in columns, types, nullability, keys or index throws here, printing both
        // schemas, so a migration that reshaped epg_programs fails at open rather than at query
        // time.
        if (! _infoEpgPrograms.equals(_existingEpgPrograms)) {
          throw new IllegalStateException("Migration didn't properly handle epg_programs(dk.torletro.ott.leanback.api.epg.model.EpgProgram).\n"
                  + " Expected:\n" + _infoEpgPrograms + "\n"
                  + " Found:\n" + _existingEpgPrograms);
        }
      }
    }, "d080501c8dd49c09e674b913a7b64347", "8f13b4a00fd3d985d664d0c68b2df930");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only epg_programs is tracked, so observers hear only about writes to it.
    return new InvalidationTracker(this, "epg_programs");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the delete, checkpoint and VACUUM below block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `epg_programs`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so WAL content is copied into the main file; the cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction; if the caller holds an outer transaction,
      // endTransaction leaves it active and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EpgProgramDao epgProgramDao() {
    // Lock-free once the DAO exists; the second null check inside synchronized stops two threads
    // that both saw null from building two instances.
    if (_epgProgramDao != null) {
      return _epgProgramDao;
    } else {
      synchronized(this) {
        if(_epgProgramDao == null) {
          _epgProgramDao = new EpgProgramDao_Impl(this);
        }
        return _epgProgramDao;
      }
    }
  }
}
