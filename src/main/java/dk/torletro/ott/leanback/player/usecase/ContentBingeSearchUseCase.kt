package dk.torletro.ott.leanback.player.usecase

import dk.soltanex.asset.model.data.Asset
import dk.torletro.ott.leanback.player.binge.ContentBingeSearch
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import unnamed.AssetRepository
import unnamed.ContentBingeProvider

class ContentBingeSearchUseCase constructor(
    provider: ContentBingeProvider,
    private val bingeSearch: AssetRepository
) : UseCaseCoroutineAgnostic<ContentBingeSearchUseCase.Params, Asset>(provider) {

    data class Params(val asset: Asset)

    /**
     * A new ContentBingeSearch is built around the repository on every call, and its Result is
     * returned unchanged.
     */
    override suspend fun execute(params: Params): Result<Asset> =
        ContentBingeSearch(bingeSearch).search(params.asset)
}
