/*
 * Looks up the recording for the asset id, calls keepRecording on its record id with the lock
 * flag, then refreshes, all built inside getOrCompute and awaited; runCatching turns any thrown
 * error into a failed Result.
 */
package unnamed

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

class ProgramRenameUseCase(provider: CoroutineDispatcher, val repository: RecordingRepository3) : UseCaseCoroutineAgnostic<ProgramRenameUseCase.Params, Unit>(provider) {

	override suspend fun execute(params: Params): Result<Unit> = runCatching {
		repository.getOrCompute { repository.getRecordingAsync(params.assetId).flatMapCompletable { repository.recordingService.keepRecording(it.recordId, params.lock) }.andThen(repository.refresh()) }.await()
	}

	data class Params(val assetId: String, val assetName: String, val lock: Boolean)
}
