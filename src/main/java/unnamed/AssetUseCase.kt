/*
 * A use case that takes an asset id and type, does no work in execute, and always returns a
 * successful Unit result whatever the parameters.
 */
package unnamed

import dk.soltanex.asset.model.data.AssetType
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher

class AssetUseCase(
    coroutineDispatcher: CoroutineDispatcher
) : UseCaseCoroutineAgnostic<AssetUseCase.Params, Unit>(coroutineDispatcher) {

    // No work is done for these parameters
    override suspend fun execute(params: Params): Result<Unit> = Result.success(Unit)

    data class Params(val assetId: String, val assetType: AssetType)
}
