package unnamed

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic

class AssetLoadUseCase(provider: ContentBingeProvider) : UseCaseCoroutineAgnostic<Unit, AssetLoadUseCase.Params>(provider) {

    override suspend fun execute(param: Params) {
        // Nothing is done for the given asset.
    }

    /**
     * As a data class, two Params are equal exactly when their assetId matches.
     */
    data class Params(val assetId: String)
}
