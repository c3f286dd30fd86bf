package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage

/**
 * The user's allowed channels as channel packages, in the user's order, loaded once and kept
 * until cleared. ChannelPackagesRepositoryImpl implements it over SortedAllowedChannelsUseCase.
 */
interface ChannelPackagesRepository {
    suspend fun getChannelPackagesCount(): Int

    /**
     * The position of the channel among the packages, or -1.
     */
    suspend fun getIndexOfChannelPackage(channelId: Int): Int

    /**
     * Forgets the loaded packages, so the next lookup loads them again.
     */
    fun clearChannelPackages()

    suspend fun getChannelPackageByIndex(index: Int): ChannelPackage?
}
