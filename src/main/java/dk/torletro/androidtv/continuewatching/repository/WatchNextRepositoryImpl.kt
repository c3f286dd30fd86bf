/*
 * Keeps the system Watch Next row and the app's own continue-watching list in step, and exposes
 * their merged contents. insertOrUpdateAndroidWatchNext writes programs after deciding whether
 * playback counts as started or finished. getWatchNextItems builds the merged list under a mutex,
 * and uses only the app list when the feature flag reports no Watch Next support. watchNextFlow
 * reruns that read whenever the Android source signals a change or removeWatchNextItem pushes a
 * refresh.
 */
package dk.torletro.androidtv.continuewatching.repository

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import dk.torletro.androidtv.continuewatching.WatchNextItem
import dk.torletro.androidtv.continuewatching.datasource.AndroidWatchNextDataSource
import dk.torletro.androidtv.continuewatching.datasource.AppContinueWatchingDataSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.CrashReporter2
import unnamed.FeatureFlags
import unnamed.WatchNextRepository

class WatchNextRepositoryImpl(
    private val context: Context,
    private val watchNextSupport: FeatureFlags,
    private val androidDataSource: AndroidWatchNextDataSource,
    private val appDataSource: AppContinueWatchingDataSource,
    private val preferences: SharedPreferences
) : WatchNextRepository {

    @SuppressLint("RestrictedApi")
    override suspend fun insertOrUpdateAndroidWatchNext(
        watchNextItem: WatchNextItem,
        item: WatchNextItem?
    ) {
        CrashReporter2.log("insertOrUpdateAndroidWatchNext: Video Name: ${watchNextItem.title}")

        // At 95% or more the video counts as finished, so every program with this title is dropped
        // and the follow-up item, when one is given, is inserted in its place.
        if (watchNextItem.getProgressPercent() >= 95) {
            val androidTVPrograms =
                androidDataSource.getAppWatchNextPrograms().filter { program ->
                    val title = program.contentValues.getAsString("title")
                    title == watchNextItem.title
                }

            if (androidTVPrograms.isNotEmpty()) {
                androidDataSource.removeWatchNextPrograms(androidTVPrograms.map { it.id })
            }

            if (item != null) {
                appDataSource.excludeRemovedWatchNextItem(item)
                androidDataSource.insertOrUpdateWatchNextProgram(item)
            }
        } else {
            val minimumTime = TimeUnit.MINUTES.toMillis(2)
            // Playback counts as started at 3% of the duration or at two minutes, whichever comes
            // first, as long as it is not past the end. For a 60-minute video (3,600,000 ms), 3%
            // is 108,000 ms, so it qualifies before the 120,000 ms floor.
            val hasVideoStarted = (watchNextItem.lastPlaybackPositionMillis >= watchNextItem.durationMillis * 0.03
                    || watchNextItem.lastPlaybackPositionMillis >= minimumTime)
                    && watchNextItem.lastPlaybackPositionMillis <= watchNextItem.durationMillis

            CrashReporter2.log("Has video started: %s, duration: %s, watchPosition: %s",
                hasVideoStarted, watchNextItem.durationMillis, watchNextItem.lastPlaybackPositionMillis)

            if (!hasVideoStarted) {
                CrashReporter2.logWarning("insertOrUpdateAndroidWatchNext: Video not started yet. Can't be added to WatchNext. watchPosition: %s, duration: %d",
                    watchNextItem.lastPlaybackPositionMillis, watchNextItem.durationMillis)
                return
            }

            val androidTVPrograms =
                androidDataSource.getAppWatchNextPrograms().filter { program ->
                    val title = program.contentValues.getAsString("title")
                    // Only other programs with the same title and a different internal_provider_id
                    // are removed, so the row for this item is updated rather than deleted.
                    title == watchNextItem.title && program.contentValues.getAsString("internal_provider_id") != watchNextItem.internalProviderId
                }

            if (androidTVPrograms.isNotEmpty()) {
                androidDataSource.removeWatchNextPrograms(androidTVPrograms.map { it.id })
            }

            appDataSource.excludeRemovedWatchNextItem(watchNextItem)
            androidDataSource.insertOrUpdateWatchNextProgram(watchNextItem)
        }
    }

    private val mutex = Mutex()

    /**
     * Replay of 1 plus the initial tryEmit gives combine a refresh value straight away, so the
     * first list is built without waiting for a removal. tryEmit cannot fail here because the
     * replay buffer accepts the value.
     */
    private val refreshChannel = MutableSharedFlow<Unit>(replay = 1).apply { tryEmit(Unit) }

    /**
     * combine emits only once both sources have a value, so onStart supplies the first Android
     * signal. conflate keeps only the latest pending signal while getWatchNextItems is running, so
     * a burst of changes leads to one reload instead of one per change.
     */
    private val watchNextFlow: Flow<List<WatchNextItem>> =
            combine(
                androidDataSource.changeFlow.onStart { emit(Unit) },
                refreshChannel
            ) { _, _ -> }
        .conflate()
      .map { getWatchNextItems() }

    override fun getWatchNextFlow(): Flow<List<WatchNextItem>> {
        return watchNextFlow
    }

    override suspend fun removeWatchNextItem(item: WatchNextItem) {
        withContext(Dispatchers.IO) {
            appDataSource.removeWatchNextItem(item)
            androidDataSource.deleteWatchNextItem(item)
            // Signals collectors of watchNextFlow to rebuild the list after the removal.
            refreshChannel.tryEmit(Unit)
        }
    }

    /**
     * The mutex stops concurrent callers, including the flow, from interleaving the one-time
     * cleanup and the merge below.
     */
    override suspend fun getWatchNextItems(): List<WatchNextItem> = mutex.withLock {
        if (!watchNextSupport.isWatchNextSupported()) {
            appDataSource.getWatchNextItems().let { appDataSource.trimAndFilterRemovedItems(it) }
        } else {
            var androidItems = androidDataSource.getWatchNextItems()
            val hasRunCleanup = preferences.getBoolean(WATCH_NEXT_CLEANUP_RUN, false)

            // One-time cleanup that deletes every Watch Next entry published by this package.
            // commit writes the flag synchronously before the list is read again, so the cleanup
            // does not repeat on the next call.
            if (!hasRunCleanup) {
                for (item in androidItems) {
                    if (item.packageName == context.packageName) {
                        androidDataSource.deleteWatchNextItem(item)
                    }
                }

                preferences.edit().putBoolean(WATCH_NEXT_CLEANUP_RUN, true).commit()
                androidItems = androidDataSource.getWatchNextItems()
            }

            val appItems = appDataSource.getWatchNextItems().associateBy { it.contentId }
            val mergedItems = mutableListOf<WatchNextItem>()
            val appItemsToIgnore = mutableSetOf<String>()
            val androidItemsToRemove = mutableListOf<Long>()

            // A CONTINUE entry from this package with no app item of the same contentId is stale
            // and is removed. Every other Android entry is kept, and its contentId is recorded so
            // app items only fill gaps and are never duplicated.
            androidItems.forEach { item ->
                if (item.packageName == context.packageName && item.watchNextType == WatchNextItem.WatchNextType.CONTINUE && !appItems.containsKey(item.contentId)) {
                    androidItemsToRemove.add(item.androidDbId)
                } else {
                    mergedItems.add(item)
                    appItemsToIgnore.add(item.contentId)
                }
            }

            if (androidItemsToRemove.isNotEmpty()) {
                androidDataSource.removeWatchNextPrograms(androidItemsToRemove)
            }

            mergedItems.addAll(appItems.filterKeys { key -> !appItemsToIgnore.contains(key) }.values)

            appDataSource.trimAndFilterRemovedItems(mergedItems).sortedWith(WatchNextItemComparator())
        }
    }

    private class WatchNextItemComparator : Comparator<WatchNextItem> {
        override fun compare(o1: WatchNextItem, o2: WatchNextItem): Int {
            // The arguments are compared in reverse, so the most recently engaged item sorts
            // first.
            return o2.lastEngagementTimeUtcMillis compareTo o1.lastEngagementTimeUtcMillis
        }
    }

    private companion object {
        const val WATCH_NEXT_CLEANUP_RUN = "WATCH_NEXT_CLEANUP_RUN"
    }
}
