package unnamed

import dk.torletro.androidtv.continuewatching.WatchNextItem
import kotlinx.coroutines.flow.Flow

/**
 * The continue-watching row: the TV's Watch Next programs merged with the app's own list.
 */
interface WatchNextRepository {

    /**
     * Writes the item to the TV's Watch Next on playback progress; at 95% or more it is removed,
     * and the given next item, if any, is written in its place.
     */
    suspend fun insertOrUpdateAndroidWatchNext(watchNextItem: WatchNextItem, item: WatchNextItem?)

    fun getWatchNextFlow(): Flow<List<WatchNextItem>>

    suspend fun removeWatchNextItem(item: WatchNextItem)

    suspend fun getWatchNextItems(): List<WatchNextItem>
}
