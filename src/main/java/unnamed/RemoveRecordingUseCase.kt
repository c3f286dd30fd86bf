/*
 * Deletes a recording by its id and then refreshes the repository, reporting success or the caught
 * failure as a Result. Of Params, only recordingId is used here.
 */
package unnamed

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

class RemoveRecordingUseCase(
  contentBingeProvider: CoroutineDispatcher,
  private val service: RecordingRepository3
) : UseCaseCoroutineAgnostic<RemoveRecordingUseCase.Params, Unit>(contentBingeProvider) {
  data class Params(val assetId: String, val assetName: String, val recordingId: String)

  override suspend fun execute(params: Params): Result<Unit> =
    runCatching { service.getOrCompute { service.recordingService.deleteRecording(params.recordingId).andThen(service.refresh()) }.await() }
}
