/*
 * Deletes a series recording through the repository's recording service and waits for the Rx
 * result inside runCatching, so a failing call or a seriesChannelId that is not a number comes
 * back as a failed Result instead of a thrown exception.
 */
package unnamed

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

/**
 * Deletes the series recording with the recordings made for it.
 */
class DeleteSeriesRecordingUseCase(
    provider: CoroutineDispatcher,
    private val repository: RecordingRepository3
) : UseCaseCoroutineAgnostic<DeleteSeriesRecordingUseCase.Params, Unit>(provider) {

    override suspend fun execute(params: Params): Result<Unit> = runCatching {
        repository.getOrCompute { repository.recordingService.deleteSeriesRecording(params.seriesChannelId.toLong()) }.await()
    }

    data class Params(val seriesChannelId: String, val assetName: String)
}
