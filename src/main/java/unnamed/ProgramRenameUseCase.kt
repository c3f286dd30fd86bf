package unnamed

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic

class ProgramRenameUseCase(provider: ContentBingeProvider, val repository: RecordingRepository3) : UseCaseCoroutineAgnostic<Result<Unit>, ProgramRenameUseCase.Params>(provider) {

	/**
	 * Every exception from the request, cancellation included, becomes a failed Result instead of
	 * being thrown.
	 */
	override suspend fun execute(param: Params): Result<Unit> = runCatching {
		repository.call(ProgramRenameRequest(repository, param.assetId, param.assetName, param.lock)).getOrComputeAndGet()
	}

	data class Params(val assetId: String, val assetName: String, val lock: Boolean)
}
