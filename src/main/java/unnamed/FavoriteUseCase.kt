/*
 * Picks a favourite type from the asset type, then adds or removes the favourite through the
 * repository. It waits for the repository's Rx Completable with await, on the dispatcher passed to
 * the base use case.
 */
package unnamed

import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.favorite.domain.FavoriteRepository
import dk.soltanex.favorite.domain.FavoriteType
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

/**
 * Adds the asset to the user's favourites when favorite is true and removes it otherwise.
 */
class FavoriteUseCase(
    provider: CoroutineDispatcher,
    private val favoriteRepository: FavoriteRepository
) : UseCaseCoroutineAgnostic<FavoriteUseCase.Params, Unit>(provider) {

    /**
     * runCatching turns a failed add or remove, including an error raised by await, into
     * Result.failure instead of throwing.
     */
    override suspend fun execute(params: Params): Result<Unit> = runCatching {
        // Both movie asset types map to MOVIE, and series and episodes map to TV_SHOW. Every other
        // asset type is filed as PROGRAM.
        val type = when (params.assetType) {
            AssetType.SUBSCRIPTION_MOVIE_ASSET, AssetType.RENTAL_MOVIE_ASSET -> FavoriteType.MOVIE
            AssetType.SERIES_ASSET, AssetType.EPISODE_ASSET -> FavoriteType.TV_SHOW
            else -> FavoriteType.PROGRAM
        }
        if (params.favorite) {
            favoriteRepository.addFavorite(params.assetId, type).await()
        } else {
            favoriteRepository.removeFavorite(params.assetId, type).await()
        }
    }

    data class Params(val assetId: String, val assetName: String, val assetType: AssetType, val favorite: Boolean)
}
