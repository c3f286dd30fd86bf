package unnamed

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dk.soltanex.epg.models.EpgChannel
import io.reactivex.Maybe

/**
 * The DAO of EpgDatabase ("epg-db"): the stored EPG channels. EpgDaoImpl is its Room
 * implementation.
 */
@Dao
interface ProgramDao {

    /**
     * The channels still valid at timestamp, from position offset on, paged.
     */
    @Query("SELECT * FROM channels WHERE cacheExpiration > :timestamp LIMIT -1 OFFSET :offset")
    fun getChannelsPaged(offset: Int, timestamp: Long): DataSource.Factory<Int, EpgChannel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChannels(channels: List<EpgChannel>)

    /**
     * The stored channel with this id, if it is still valid at date; empty otherwise.
     */
    @Query("SELECT * FROM channels WHERE id = :id AND cacheExpiration > :date")
    fun findChannels(id: Int, date: Long): Maybe<EpgChannel>
}
