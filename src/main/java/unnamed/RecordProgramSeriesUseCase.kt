/*
 * Runs on the given dispatcher: execute turns series recording on by channel id, refreshes the
 * recordings and reports the outcome as a Result.
 */
package unnamed

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

/**
 * Turns series recording on for the series on its channel.
 */
class RecordProgramSeriesUseCase(
    provider: CoroutineDispatcher,
    private val repository: RecordingRepository3
) : UseCaseCoroutineAgnostic<RecordProgramSeriesUseCase.Params, Unit>(provider) {

    /**
     * Any failure, including a non-numeric seriesChannelId, becomes a failed Result.
     */
    override suspend fun execute(params: Params): Result<Unit> = runCatching {
        // andThen starts the refresh only after the service accepted the change; await suspends
        // until both finish.
        repository.getOrCompute { repository.recordingService.setSeriesRecording(params.seriesChannelId.toLong(), true).andThen(repository.refresh()) }.await()
    }

    data class Params(val assetName: String, val seriesChannelId: String)
}
