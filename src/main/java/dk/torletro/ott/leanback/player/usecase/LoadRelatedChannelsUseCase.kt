/*
 * Builds a flow of related channel lists that keeps refreshing. A fixed range of refresh ticks is
 * turned into a flow, and delayRefresh is applied to each tick. Each tick then runs
 * loadRelatedChannels with the sorted-channels use case and the same params. The resulting lists
 * are emitted in tick order, on the dispatcher handed to FlowUseCase.
 */
package dk.torletro.ott.leanback.player.usecase

import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onEach
import unnamed.FlowUseCase
import unnamed.RefreshTicks
import java.util.concurrent.TimeUnit

class LoadRelatedChannelsUseCase(
    contentBingeProvider: CoroutineDispatcher,
    private val sortedChannelsUseCase: SortedAllowedChannelsUseCase,
) : FlowUseCase<LoadRelatedChannelsUseCase.Params, List<ChannelPackage>>(
        contentBingeProvider,
    ) {
    /**
     * The first tick loads at once, each later one after a minute (delayRefresh).
     * flatMapConcat fully collects each load before the next tick starts.
     */
    override fun execute(params: Params): Flow<List<ChannelPackage>> =
        RefreshTicks
            .range
            .asFlow()
            .onEach {
                delayRefresh(it)
            }
            .flatMapConcat {
                loadRelatedChannels(sortedChannelsUseCase, params)
            }

    /**
     * The channelIds are kept as one nullable String and passed unchanged to every tick's load.
     */
    data class Params(
        val channelIds: String?,
    )

    companion object {
        /**
         * One minute, which is 60,000 ms, is the interval between refreshes after the first.
         */
        internal val REFRESH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1)
    }
}
