/*
 * Declares a use case whose Params name an asset id and whose execute reports success with Unit
 * without reading that id.
 */
package unnamed

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher

class AssetLoadUseCase(provider: CoroutineDispatcher) : UseCaseCoroutineAgnostic<AssetLoadUseCase.Params, Unit>(provider) {

    override suspend fun execute(params: Params): Result<Unit> {
        // Nothing is done for the given asset.
        return Result.success(Unit)
    }

    data class Params(val assetId: String)
}
