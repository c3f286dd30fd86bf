/*
 * Use case that starts a channel sync on the loading dispatcher. Oreo or later devices get an app
 * channels update if one is due, and older devices have a recommendations update requested.
 */
package unnamed

import android.content.Context
import dk.torletro.ott.leanback.appchannels.AppChannelsService
import dk.torletro.ott.leanback.recommendations.UpdateRecommendationsService
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher

class SyncChannelsUseCase(
    dispatcherLoading: CoroutineDispatcher,
    private val context: Context,
    private val deviceChecker: SdkVersionChecks,
    private val channelsSyncer: AppChannelsService.UpdateStarter,
    private val recommendationsSyncer: UpdateRecommendationsService.UpdateScheduler
) : UseCaseCoroutineAgnostic<SyncChannelsUseCase.Params, Unit>(dispatcherLoading) {
    /**
     * Starts the app channels update or requests a recommendations update, depending on the device.
     */
    override suspend fun execute(params: Params): Result<Unit> = runCatching {
        // Inside runCatching, so an exception from either call becomes a failed Result instead of
        // propagating.
        if (deviceChecker.isOreoOrLater()) {
            channelsSyncer.startUpdateIfDue(context)
        } else {
            recommendationsSyncer.requestUpdate(context)
        }
    }

    /**
     * Carries no data.
     */
    class Params
}
