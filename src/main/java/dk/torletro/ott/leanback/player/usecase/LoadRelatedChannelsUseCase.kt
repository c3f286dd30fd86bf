package dk.torletro.ott.leanback.player.usecase

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onEach
import unnamed.ContentBingeProvider
import unnamed.FlowUseCase
import unnamed.RefreshTicks
import java.util.concurrent.TimeUnit

class LoadRelatedChannelsUseCase(
    contentBingeProvider: ContentBingeProvider,
    private val sortedChannelsUseCase: SortedAllowedChannelsUseCase,
) : FlowUseCase<LoadRelatedChannelsUseCase.Params, Any?>(
        contentBingeProvider,
    ) {
    /**
     * Each tick waits one minute before loading, so the first result comes after a minute.
     * flatMapConcat fully collects each load before the next tick starts.
     */
    override fun execute(params: Params): Flow<Any?> =
        RefreshTicks
            .range
            .asFlow()
            .onEach {
                delay(refreshIntervalMillis)
            }
            .flatMapConcat {
                sortedChannelsUseCase(params.channelIds)
            }

    data class Params(
        val channelIds: String?,
    )

    companion object {
        private val refreshIntervalMillis = TimeUnit.MINUTES.toMillis(1)
    }
}
