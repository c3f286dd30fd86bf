package unnamed

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Takes the id of the asset whose trailer is played; the screen plays it from the action itself.
 */
class TrailerAssetUseCase(
    provider: CoroutineDispatcher
) : UseCaseCoroutineAgnostic<TrailerAssetUseCase.Params, Unit>(provider) {

    override suspend fun execute(params: Params): Result<Unit> = Result.success(Unit)

    data class Params(val assetId: String)
}
