/*
 * Declares a Room database whose only accessor returns a RecordingService DAO.
 */
package dk.soltanex.npvr.data.cache.database

import androidx.room.RoomDatabase
import unnamed.RecordingService

abstract class NpvrDatabase : RoomDatabase() {

    abstract fun getCacheDao(): RecordingService

}
