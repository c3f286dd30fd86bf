/*
 * Channel source backed by the EPG database. It forwards both paged reads and inserts to the
 * program DAO without changing them.
 */
package unnamed

import androidx.paging.DataSource
import dk.soltanex.epg.models.EpgChannel
import dk.soltanex.epg.persistence.EpgDatabase

class EpgChannelRepository(private val database: EpgDatabase) : EpgChannelSource {

        override fun getChannelsPaged(offset: Int, timestamp: Long): DataSource.Factory<Int, EpgChannel> =
            database.programDao().getChannelsPaged(offset,timestamp)

        override fun insertChannels(channels: List<EpgChannel>) {
            database.programDao().insertChannels(channels)
        }

}
