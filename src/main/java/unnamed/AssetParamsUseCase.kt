package unnamed

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Takes an asset id and does no work with it.
 */
class AssetParamsUseCase(
    contentBingeProvider: CoroutineDispatcher
) : UseCaseCoroutineAgnostic<AssetParamsUseCase.Params, Unit>(contentBingeProvider) {
    /**
     * Returns at once without reading params.assetId, so running it has no effect.
     */
    override suspend fun execute(params: Params): Result<Unit> {
        return Result.success(Unit)
    }

    data class Params(
        val assetId: String
    )
}
