package unnamed

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic

class RemoveRecordingUseCase(
  contentBingeProvider: ContentBingeProvider,
  private val service: RecordingRepository3
) : UseCaseCoroutineAgnostic<RemoveRecordingUseCase.Params, Unit>(contentBingeProvider) {
  data class Params(val assetId: String, val assetName: String, val recordingId: String)

  /**
   * Any exception from the call or from join comes back as a failed Result instead of being
   * thrown.
   */
  override suspend operator fun invoke(params: Params): Result<Unit> =
    runCatching { service.execute(RemoveRecordingCall(service, params.recordingId, params.assetName)).join() }
}
