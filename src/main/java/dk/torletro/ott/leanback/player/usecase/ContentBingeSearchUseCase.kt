/*
 * Exposes a binge search as a coroutine use case that runs on the given dispatcher. Each execute
 * call wraps the repository in a new ContentBingeSearch and returns that search's Result for the
 * asset passed in.
 */
package dk.torletro.ott.leanback.player.usecase

import dk.soltanex.asset.model.data.Asset
import dk.torletro.ott.leanback.player.binge.ContentBingeSearch
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.AssetRepository

class ContentBingeSearchUseCase constructor(
    provider: CoroutineDispatcher,
    private val bingeSearch: AssetRepository
) : UseCaseCoroutineAgnostic<ContentBingeSearchUseCase.Params, Asset>(provider) {

    data class Params(val asset: Asset)

    override suspend fun execute(params: Params): Result<Asset> =
        ContentBingeSearch(bingeSearch).search(params.asset)
}
