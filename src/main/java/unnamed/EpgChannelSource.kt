package unnamed

import androidx.paging.DataSource
import dk.soltanex.epg.models.EpgChannel

/**
 * The stored EPG channels: read paged, and written.
 */
interface EpgChannelSource {
    fun getChannelsPaged(offset: Int, timestamp: Long): DataSource.Factory<Int, EpgChannel>

    fun insertChannels(channels: List<EpgChannel>)
}
