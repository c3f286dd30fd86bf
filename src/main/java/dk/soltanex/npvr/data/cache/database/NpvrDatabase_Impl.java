/*
 * Builds the Room database behind the nPVR cache at schema version 1. createOpenHelper gives Room
 * a delegate that creates or drops the three tables and records the identity hash.
 * createInvalidationTracker watches the same three tables, so observed queries refresh after
 * writes. clearAllTables empties them off the main thread, and getCacheDao hands every caller the
 * same NpvrDaoImpl.
 */
package dk.soltanex.npvr.data.cache.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import unnamed.NpvrDaoImpl;
import unnamed.RecordingService;

/**
 * The implementation Room's builder loads for NpvrDatabase (generated-style): the tables
 * NpvrRecording, NpvrSeries and NpvrQuota that NpvrDaoImpl reads and writes.
 */
public final class NpvrDatabase_Impl extends NpvrDatabase {
    /**
     * Volatile, so that the unsynchronized first read in getCacheDao sees a fully built DAO that
     * another thread has published.
     */
    private volatile RecordingService _recordingService;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) declares schema version 1; the two strings after the delegate are the
        // identity hash and the legacy hash that Room compares with the stored ones.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // eventId is the primary key, so each event has at most one cached recording row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `NpvrRecording` (`eventId` TEXT NOT NULL, `expirationDate` TEXT, `recordId` TEXT, `seriesId` TEXT, `status` TEXT, `toKeep` INTEGER NOT NULL, `adaptedPlayingUrl` TEXT, `playingUrlHttp` TEXT, `programId` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `archive` INTEGER NOT NULL, `begin` INTEGER, `end` INTEGER, `expiresFromArchive` INTEGER, `seriesIdProgram` INTEGER NOT NULL, `seriesChannelId` INTEGER NOT NULL, `channelName` TEXT, `channelId` INTEGER NOT NULL, `tvDate` TEXT, `description` TEXT, `genre` TEXT, `genreId` TEXT, `subGenre` TEXT, `episodeId` TEXT, `seriesName` TEXT, `imagePrefixSecure` TEXT, `id` TEXT, `title` TEXT, `coverUrl` TEXT, `backdropUrl` TEXT, `imageUrl` TEXT, `logoUrl` TEXT, `recordingType` INTEGER, PRIMARY KEY(`eventId`))");
                // Holds only series identifiers; the primary key rejects a repeated seriesId.
                db.execSQL("CREATE TABLE IF NOT EXISTS `NpvrSeries` (`seriesId` TEXT NOT NULL, PRIMARY KEY(`seriesId`))");
                // id is autoincremented, so an insert without an id adds a new row instead of
                // replacing an existing quota row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `NpvrQuota` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordedHoursQuota` INTEGER NOT NULL, `currentlyRecordedHours` REAL NOT NULL, `numberOfRecordings` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the same identity hash that is passed to RoomOpenHelper below, so Room
                // accepts the file it has just created when it is opened later.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b1f0c1e2a7d4c3b9e5f8a0d1c2b3a49')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the three data tables; no destructive-migration callbacks are
                // notified here.
                db.execSQL("DROP TABLE IF EXISTS `NpvrRecording`");
                db.execSQL("DROP TABLE IF EXISTS `NpvrSeries`");
                db.execSQL("DROP TABLE IF EXISTS `NpvrQuota`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            // Runs on each open: it binds this connection and starts invalidation tracking on it.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes full-text sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Returns valid without reading any table, so an existing file's columns are never
            // compared with this schema.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6b1f0c1e2a7d4c3b9e5f8a0d1c2b3a49", "9c2d5e7f1a3b4c6d8e0f2a4b6c8d0e1f");
        // The helper uses the configured file name and the factory held in the builder's
        // configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // The names match the created tables; observers can register only for these three.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NpvrRecording", "NpvrSeries", "NpvrQuota");
    }

    @Override
    public void clearAllTables() {
        // The deletes run synchronously on the writable database, so a call from the main thread
        // fails this check.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes commit together; if one throws, endTransaction rolls back the
            // others.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `NpvrRecording`");
            _db.execSQL("DELETE FROM `NpvrSeries`");
            _db.execSQL("DELETE FROM `NpvrQuota`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so the checkpoint happens whether or not the deletes committed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public RecordingService getCacheDao() {
        if (_recordingService != null) {
            return _recordingService;
        } else {
            // Double-checked locking: the second null test stops two threads that both saw null
            // from each creating a DAO.
            synchronized (this) {
                if (_recordingService == null) {
                    _recordingService = new NpvrDaoImpl(this);
                }
                return _recordingService;
            }
        }
    }
}
