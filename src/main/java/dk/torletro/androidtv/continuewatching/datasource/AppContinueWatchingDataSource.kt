/*
 * Builds the app's continue-watching row and turns each entry into a watch-next item with
 * progress, while keeping a persisted map of entries the user removed. getWatchNextItems restores
 * that map from preferences when it is empty, gathers progress records, loads the row and matches
 * each row item to its latest progress. removeWatchNextItem and excludeRemovedWatchNextItem add or
 * drop keys in the map and then persist it. trimAndFilterRemovedItems caps the map's size and
 * hides items whose key is still stored.
 */
package dk.torletro.androidtv.continuewatching.datasource

import com.google.gson.reflect.TypeToken
import dk.soltanex.progress.ProgressRepository
import dk.soltanex.torletro.tv.domain.model.OdpContentRequestResolver
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import dk.soltanex.torletro.tv.domain.model.odp.TvShow
import dk.torletro.androidtv.continuewatching.WatchNextItem
import dk.torletro.androidtv.continuewatching.WatchNextItemFactory
import dk.torletro.androidtv.continuewatching.repository.PersistentMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.NavigationRepository

class AppContinueWatchingDataSource(
    private val navigationRepository: NavigationRepository,
    private val contentResolver: OdpContentRequestResolver,
    private val progressClient: ProgressRepository,
    private val itemBuilder: WatchNextItemFactory,
    private val persistentMap: PersistentMap
) {

    /**
     * Serializes whole getWatchNextItems runs; the other methods do not take this mutex.
     */
    private val mutex = Mutex()

    suspend fun getAppContinueWatching(): List<RowItem> {
        // Without a continue-watching request the row is simply empty rather than an error.
        val request = navigationRepository.getContinueWatchingRequest() ?: return emptyList()

        val continueWatching = contentResolver.loadSuspendRequest(request, false)

        return continueWatching?.rowItems ?: emptyList()
    }

    suspend fun getWatchNextItems(): List<WatchNextItem> = mutex.withLock {
        withContext(Dispatchers.IO) {
            persistentMap.withLock {
                val map = this
                // Reloads from preferences only when the in-memory map is empty, so keys already
                // held in memory are not overwritten.
                if (map.isEmpty()) {
                    val json = persistentMap.prefs.getString(persistentMap.storageKey, null)
                    if (json != null) {
                        val restored: Map<String, Int> =
                            persistentMap.gson.fromJson(json, object : TypeToken<Map<String, Int>>() {}.type)
                        map.putAll(restored)
                    }
                }
            }

            // Cached progress is used first; if the blocking fetch fails, the list is empty and
            // items are still built with zero position and timestamp.
            val progressList = progressClient.progressById.values.ifEmpty {
                runCatching {
                    progressClient.primaryClient.fetchProgress(progressClient.currentUserId).blockingGet()
                }.getOrDefault(emptyList())
            }

            val progressByAssetId = progressList.associateBy { it.assetId }

            val continueWatching = getAppContinueWatching()

            // For a TvShow, the most recent progress among its episode ids is chosen, or among
            // package movie ids when no package lists episodes.
            continueWatching.map { item ->
                val episodesProgress = (item as? TvShow)?.let { show ->
                    (show.packages.flatMap { it.episodes }.map { it.id }.takeIf { it.isNotEmpty() }
                        // Fall back to the package movies when no package lists episodes
                        ?: show.packages.flatMap { it.moviesInPackage })
                        .mapNotNull(progressByAssetId::get)
                        .maxByOrNull { it.getTimestamp() }
                }

                // Estimates the full duration from offset and percent watched: 30000 ms at 25
                // percent gives 30000 * 100 / 25 = 120000 ms; a zero percentage yields null
                // instead of dividing by zero.
                val percentageDuration = episodesProgress?.takeIf { it.percentage > 0 }
                    ?.let { it.offsetInMillis() * 100L / it.percentage }

                // Shows use the episode progress found above, other items their own id; with no
                // match, position and timestamp fall back to 0.
                val lastWatch = if (item is TvShow) episodesProgress else progressByAssetId[item.id]
                val timestamp = lastWatch?.getTimestamp() ?: 0L
                val position = lastWatch?.offsetInMillisAsLong() ?: 0L

                itemBuilder.createFromRowItem(
                    item = item,
                    itemType = WatchNextItem.WatchNextType.CONTINUE,
                    watchTimeMillis = position,
                    lastWatchedTimestamp = timestamp,
                    durationMillis = percentageDuration,
                    contentId = lastWatch?.assetId
                )
            }
        }
    }

    suspend fun trimAndFilterRemovedItems(items: List<WatchNextItem>): List<WatchNextItem> {
        persistentMap.withLock {
            if (this.size > items.size) {
                // Keeps the first items.size keys in the map's iteration order and drops the rest;
                // with 5 keys and 3 items, the keys at positions 3 and 4 are removed.
                val keysToRemove = this.keys.indices.drop(items.size).map { this.keys.elementAt(it) }
                keysToRemove.forEach { this.remove(it) }
            }
        }

        return items.filter { item ->
            val key = watchNextKey(item)
            // Any item whose key is in the map counts as removed and is filtered out.
            !persistentMap.items.containsKey(key)
        }
    }

    suspend fun removeWatchNextItem(item: WatchNextItem): Result<Unit> = withContext(Dispatchers.IO) {
        persistentMap.withLock {
            val key = watchNextKey(item)
            if (key !in this) {
                // Stores one more than the largest stored value, so the first key gets 0; a key
                // already present keeps its value.
                this[key] = (values.maxOrNull() ?: -1) + 1
            }
        }
        persistentMap.persist()
        Result.success(Unit)
    }

    suspend fun excludeRemovedWatchNextItem(item: WatchNextItem) {
        withContext(Dispatchers.IO) {
            persistentMap.withLock {
                // Dropping the key lets this item pass trimAndFilterRemovedItems again.
                remove(watchNextKey(item))
            }
            persistentMap.persist()
        }
    }

    /**
     * Package name and contentId together form the key, so the same content under different
     * packages is tracked separately.
     */
    private fun watchNextKey(item: WatchNextItem): String =
        "${item.packageName}###${item.contentId}"
}
