package unnamed

import dk.soltanex.favorite.domain.FavoriteType
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The user's favourites on the server: the set of favourite ids, and adding or removing one item of
 * a [FavoriteType].
 */
interface FavoriteDataSource {
    fun loadFavorites(): Single<Set<String>>

    fun deleteFavorite(itemId: String, type: FavoriteType): Completable

    fun addFavorite(itemId: String, type: FavoriteType): Completable
}
