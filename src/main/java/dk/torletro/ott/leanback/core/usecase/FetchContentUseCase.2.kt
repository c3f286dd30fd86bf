/*
 * Fetches the details of one asset from the repository and casts them to the Asset subtype that
 * the requested AssetType calls for. Any repository failure or type mismatch comes back as a
 * failed Result and is not thrown.
 */
package dk.torletro.ott.leanback.core.usecase

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.AssetRepository

class FetchContentUseCase(
    contentBingeProvider: CoroutineDispatcher,
    private val assetRepository: AssetRepository,
) : UseCaseCoroutineAgnostic<FetchContentUseCase.Params, Asset>(contentBingeProvider) {

    data class Params(
        val assetId: String,
        val assetType: AssetType,
    )

    override suspend fun execute(params: Params): Result<Asset> {
        return runCatching {
            // getOrThrow turns a failed repository Result into an exception, so runCatching
            // returns it as this use case's failure.
            val details = assetRepository.fetchAssetDetails(
                id = params.assetId,
                assetType = params.assetType,
            ).getOrThrow()
            // The when is the lambda's value, so every AssetType needs a branch. A cast that does
            // not match, such as EPISODE_ASSET details that are not an Asset.Episode, throws
            // ClassCastException, which runCatching catches as a failure.
            when (params.assetType) {
                AssetType.PROGRAM_ASSET,
                AssetType.LIVE_PROGRAM_ASSET,
                AssetType.RECORDING_PROGRAM_ASSET -> details as Asset.ProgramAsset
                AssetType.EPISODE_ASSET -> details as Asset.Episode
                AssetType.RENTAL_MOVIE_ASSET,
                AssetType.SUBSCRIPTION_MOVIE_ASSET -> details as Asset.MovieAsset
                AssetType.SERIES_ASSET -> details as Asset.SeriesAsset
            }
        }
    }
}
