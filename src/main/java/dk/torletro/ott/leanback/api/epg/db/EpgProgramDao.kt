/*
 * Room data access for the epg_programs table: inserts replace any row with the same primary key,
 * programs are read per channel and tvDate, and a whole day can be deleted at once.
 */
package dk.torletro.ott.leanback.api.epg.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import dk.torletro.ott.leanback.api.epg.model.EpgProgram

@Dao
interface EpgProgramDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(program: EpgProgram)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(programs: List<EpgProgram>)

    /**
     * tvDate is matched by exact string equality, so callers must pass the same day format used
     * when storing.
     */
    @Query("SELECT * FROM epg_programs WHERE channelId = :channel AND tvDate = :day")
    fun getChannelProgramsForDay(channel: Long, day: String): List<EpgProgram>

    @Query("DELETE FROM epg_programs WHERE tvDate = :day")
    fun deleteProgramsForDay(day: String)

    @Delete
    fun delete(program: EpgProgram)
}
