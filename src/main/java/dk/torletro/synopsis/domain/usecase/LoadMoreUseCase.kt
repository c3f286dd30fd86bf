/*
 * Reloads an asset with a related section as the fetch options, and maps the result to
 * SynopsisContent for the synopsis screen. The repository call runs first. Only a successful asset
 * reaches the mapper, which is given an empty list as its third argument.
 */
package dk.torletro.synopsis.domain.usecase

import dk.soltanex.asset.model.data.AssetType
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import dk.torletro.synopsis.SynopsisMode
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.SynopsisMapperContract
import unnamed.AssetRepository
import unnamed.RelatedSection
import unnamed.SynopsisContent

class LoadMoreUseCase(
    contentBingeProvider: CoroutineDispatcher,
    val assetLoader: AssetRepository,
    val synopsisMapper: SynopsisMapperContract
) : UseCaseCoroutineAgnostic<LoadMoreUseCase.Params, SynopsisContent>(contentBingeProvider) {

    data class Params(
        val assetId: String,
        val assetType: AssetType,
        val synopsisMode: SynopsisMode,
        val loadMoreData: RelatedSection
    )

    override suspend fun execute(params: Params): Result<SynopsisContent> {
        /**
         * A fetch failure is returned unchanged, with no mapping.
         */
        val asset = assetLoader.fetchAssetWithOptions(
            id = params.assetId,
            assetType = params.assetType,
            options = params.loadMoreData
        ).getOrElse { return Result.failure(it) }

        /**
         * Unlike the use cases that wrap their body in runCatching, execute itself does not catch
         * an exception thrown by toViewModel.
         */
        return Result.success(
            synopsisMapper.toViewModel(asset, params.assetType, emptyList())
        )
    }
}
