/*
 * Sets up the Room database that holds the single Configuration table. It builds the invalidation
 * tracker for that table and an open helper whose delegate creates, drops and validates the
 * schema. On creation the delegate writes the table and Room's master table with the identity
 * hash. On every open it stores the live database handle and starts invalidation tracking before
 * the callbacks are iterated. Schema validation compares an expected column description with the
 * table read from disk and fails with both descriptions when they differ; no auto-migrations or
 * migration specs are declared.
 */
package dk.torletro.content.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ConfigConverter;
import unnamed.RoomDbUtil;
import unnamed.TableInfo;
import unnamed.FactoryRegistrar;
import unnamed.BooleanHashCombiner;
import unnamed.SqliteOpenHelper;
import unnamed.Intrinsics;

public final class ConfigDatabase_Impl extends ConfigDatabase {
    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so there are no shadow tables or views, and only the Configuration
        // table is watched for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Configuration");
    }

    @Override // androidx.room.RoomDatabase
    public SqliteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built with schema version 3. The two strings passed after it are the
        // identity hashes that Room compares with the one stored in room_master_table.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
                // Every column is NOT NULL and id is the only primary key. The validation below
                // must describe the same columns, or opening fails.
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Configuration` (`id` INTEGER NOT NULL, `geoBlocked` INTEGER NOT NULL, `startSectionId` TEXT NOT NULL, `expirationDate` INTEGER NOT NULL, `liveTvAvailable` INTEGER NOT NULL, `tvGuideAvailable` INTEGER NOT NULL, `sections` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // OR REPLACE keeps a single row under the same id even if creation runs again.
                frameworkSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cacc43f918532125e3434b879f1a29b2')");
            }

            @Override
            public void dropAllTables(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `Configuration`");
                List list = ConfigDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                        callback.getClass();
                    }
                }
            }

            @Override
            public void onCreate(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
                List list = ConfigDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                        callback.getClass();
                    }
                }
            }

            @Override
            public void onOpen(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
                // The handle is stored and invalidation tracking is initialised before the
                // callbacks are iterated, so tracking is in place once the database is in use.
                ConfigDatabase_Impl.this.mDatabase = frameworkSQLiteDatabase;
                ConfigDatabase_Impl.this.internalInitInvalidationTracker(frameworkSQLiteDatabase);
                List list = ConfigDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                        callback.getClass();
                    }
                }
            }

            @Override
            public void onPreMigrate(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
                // Runs before any migration and removes FTS sync triggers through the helper.
                RoomDbUtil.dropFtsSyncTriggers(frameworkSQLiteDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
                // Seven columns are expected: six are put directly here and sections is added by
                // the helper call below.
                HashMap hashMap = new HashMap(7);
                // The first constructor argument is 1 only for id, which matches PRIMARY KEY(id)
                // in the create statement.
                hashMap.put("id", new TableInfo.TableInfoColumn(1, "id", "INTEGER", null, true, 1));
                hashMap.put("geoBlocked", new TableInfo.TableInfoColumn(0, "geoBlocked", "INTEGER", null, true, 1));
                hashMap.put("startSectionId", new TableInfo.TableInfoColumn(0, "startSectionId", "TEXT", null, true, 1));
                hashMap.put("expirationDate", new TableInfo.TableInfoColumn(0, "expirationDate", "INTEGER", null, true, 1));
                hashMap.put("liveTvAvailable", new TableInfo.TableInfoColumn(0, "liveTvAvailable", "INTEGER", null, true, 1));
                hashMap.put("tvGuideAvailable", new TableInfo.TableInfoColumn(0, "tvGuideAvailable", "INTEGER", null, true, 1));
                // putAndCreateSet also stores the sections column in the map, and the set it
                // returns is used as the table's foreign-key set.
                HashSet foreignKeys = BooleanHashCombiner.putAndCreateSet(hashMap, "sections", new TableInfo.TableInfoColumn(0, "sections", "TEXT", null, true, 1), 0);
                TableInfo tableInfo = new TableInfo("Configuration", hashMap, foreignKeys, new HashSet(0));
                TableInfo existing = TableInfo.read(frameworkSQLiteDatabase, "Configuration");
                // If the table read from disk does not equal the expected one, validation fails
                // with a message holding both descriptions; otherwise it passes with no message.
                if (!tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(FactoryRegistrar.concat("Configuration(dk.torletro.content.config.persistence.ConfigRoomModel).\n Expected:\n", tableInfo, "\n Found:\n", existing), false);
                }
                return new RoomOpenHelper.ValidationResult(null, true);
            }
        }, "cacc43f918532125e3434b879f1a29b2", "203cc88b6513029f1c37d6668a72cdfe");
        Context context = configuration.context;
        // The context must be non-null before it goes into the helper config together with the
        // database name and the Room open helper.
        Intrinsics.checkNotNull("context", context);
        SqliteOpenHelper.SqliteOpenHelperConfig sqliteOpenHelperConfig = new SqliteOpenHelper.SqliteOpenHelperConfig(context, configuration.name, openHelper);
        // The configured factory builds the actual helper, and the delegate above drives create,
        // open and validation through it.
        return configuration.sqliteOpenHelperFactory.create(sqliteOpenHelperConfig);
    }

    @Override // androidx.room.RoomDatabase
    public List getAutoMigrations(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Returns a fresh mutable map with a single entry: ConfigConverter mapped to an empty
        // list.
        Class<ConfigConverter> cls = ConfigConverter.class;
        HashMap hashMap = new HashMap();
        hashMap.put(cls, Collections.emptyList());
        return hashMap;
    }
}
