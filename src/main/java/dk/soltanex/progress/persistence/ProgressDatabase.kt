/*
 * Abstract Room database exposing a ProgressDao; its companion object inherits everything from
 * ProgressDbConfig.
 */
package dk.soltanex.progress.persistence

import androidx.room.RoomDatabase

import unnamed.ProgressDao
import unnamed.ProgressDbConfig

abstract class ProgressDatabase : RoomDatabase() {
    abstract fun getProgressDao(): ProgressDao

    companion object : ProgressDbConfig()
}
