/*
 * Removes the recording of one asset through the repository and reports the outcome as a Result.
 */
package unnamed

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

/**
 * Stops the ongoing recording of one program; the partial recording is removed.
 */
class StopRecordingUseCase(
    provider: CoroutineDispatcher,
    private val repository: RecordingRepository3
) : UseCaseCoroutineAgnostic<StopRecordingUseCase.Params, Unit>(provider) {

    override suspend fun execute(params: Params): Result<Unit> = runCatching {
        // Looks up the recording by asset id, deletes it by its record id, then refreshes the
        // repository; await suspends until done, and runCatching turns any error into a failure.
        repository.getOrCompute { repository.getRecordingAsync(params.assetId).flatMapCompletable { repository.recordingService.deleteRecording(it.recordId) }.andThen(repository.refresh()) }.await()
    }

    data class Params(val assetId: String, val assetName: String)
}
