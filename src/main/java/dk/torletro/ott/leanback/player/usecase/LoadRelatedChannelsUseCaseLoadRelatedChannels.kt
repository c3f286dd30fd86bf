/*
 * Converts a list of related channel ids into a flow of channel packages.
 * SortedAllowedChannelsUseCase is invoked once with those ids, and on success the flow emits its
 * single list.
 */
package dk.torletro.ott.leanback.player.usecase

import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// a failed lookup yields an empty flow instead of an error
internal suspend fun LoadRelatedChannelsUseCase.loadRelatedChannels(
    sortedChannelsUseCase: SortedAllowedChannelsUseCase,
    relatedChannelIds: LoadRelatedChannelsUseCase.Params
): Flow<List<ChannelPackage>> {
    return sortedChannelsUseCase(
        SortedAllowedChannelsUseCase.Params(
            channelIds = relatedChannelIds.channelIds
        )
    ).fold(
        onSuccess = { flowOf(it) },
        onFailure = { flowOf() }
    )
}
