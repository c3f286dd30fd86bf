/*
 * Room database with one table, EpgProgram, reached through EpgProgramDao; Images columns are
 * stored as JSON text by ImagesTypeConverter.
 */
package dk.torletro.ott.leanback.api.epg.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import dk.torletro.ott.leanback.api.epg.model.EpgProgram

@Database(
    entities = [
        EpgProgram::class
    ],
    exportSchema = false,
    version = 1
)
@TypeConverters(
    ImagesTypeConverter::class
)
abstract class EpgDatabase : RoomDatabase() {
    abstract fun epgProgramDao(): EpgProgramDao
}
