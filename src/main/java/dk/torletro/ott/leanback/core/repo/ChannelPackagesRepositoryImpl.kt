/*
 * Serves channel packages from a list that is loaded lazily through SortedAllowedChannelsUseCase
 * and kept in memory. Each public lookup switches to Dispatchers.IO and reads the list through
 * getChannelPackages, whose mutex lets concurrent first calls share a single load.
 * clearChannelPackages empties the cache so the next lookup loads again.
 */
package dk.torletro.ott.leanback.core.repo

import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import dk.torletro.ott.leanback.player.usecase.SortedAllowedChannelsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.ChannelPackagesRepository
import unnamed.Logger

class ChannelPackagesRepositoryImpl(
    private val sortedAllowedChannelsUseCase: SortedAllowedChannelsUseCase
) : ChannelPackagesRepository {

    /**
     * An empty list also means "not loaded", so a load that returns no channels is repeated on
     * every lookup.
     */
    private var channelPackages = listOf<ChannelPackage>()
    private val mutex = Mutex()

    override suspend fun getChannelPackagesCount(): Int {
        return withContext(Dispatchers.IO) { val list = getChannelPackages(); list.size }
    }

    override suspend fun getIndexOfChannelPackage(channelId: Int): Int {
        // Gives -1 when no package matches channelId, and also when the load failed.
        return withContext(Dispatchers.IO) { val list = getChannelPackages(); list.indexOfFirst { it.channelId == channelId } }
    }

    override fun clearChannelPackages() {
        channelPackages = emptyList<ChannelPackage>()
    }

    override suspend fun getChannelPackageByIndex(index: Int): ChannelPackage? {
        // An index outside the list gives null instead of throwing.
        return withContext(Dispatchers.IO) { val list = getChannelPackages(); list.getOrNull(index) }
    }

    /**
     * Loads the sorted allowed channels once and caches them; a failed load
     * is logged and yields an empty list that is not cached.
     */
    private suspend fun getChannelPackages(): List<ChannelPackage> {
        if (channelPackages.isNotEmpty()) {
            return channelPackages
        }

        mutex.withLock {
            // Checked again because another coroutine may have filled the cache while this one
            // waited for the lock.
            if (channelPackages.isNotEmpty()) {
                return channelPackages
            }

            return sortedAllowedChannelsUseCase.invoke(SortedAllowedChannelsUseCase.Params())
                .onSuccess { channelPackages = it }
                .onFailure { Logger.d(it) }
                .getOrElse { listOf() }
        }
    }
}
