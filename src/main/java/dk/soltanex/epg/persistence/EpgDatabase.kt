/*
 * Abstract Room database type that exposes a ProgramDao through one abstract accessor.
 */
package dk.soltanex.epg.persistence

import androidx.room.RoomDatabase

import unnamed.ProgramDao

abstract class EpgDatabase : RoomDatabase() {

    abstract fun programDao(): ProgramDao

}
