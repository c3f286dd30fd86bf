package unnamed

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

/**
 * Turns series recording off for the series on its channel; recordings already made are kept.
 */
class StopSeriesRecordingUseCase(
    provider: CoroutineDispatcher,
    private val repository: RecordingRepository3
) : UseCaseCoroutineAgnostic<StopSeriesRecordingUseCase.Params, Unit>(provider) {

    override suspend fun execute(params: Params): Result<Unit> = runCatching {
        repository.getOrCompute { repository.recordingService.setSeriesRecording(params.seriesChannelId.toLong(), false).andThen(repository.refresh()) }.await()
    }

    data class Params(val seriesChannelId: String, val assetName: String)
}
