package dk.soltanex.favorite.domain

import dk.torletro.favorite.api.FavoriteRepository2

import io.reactivex.Completable
import io.reactivex.Observable

import unnamed.IdSetStore

/**
 * Use case for retrieving and observing user's favorite assets.
 *
 * Favorites are fetched from a remote service. Fetched favorites are cached locally, thereafter they can be loaded
 * using [load] without making a network request.
 *
 * Use [load] to retrieve favorites. Use [isFavorite] to observe whether an asset is marked as favorite.
 */
class FavoriteRepository(
    private val api: FavoriteRepository2,
    private val cache: IdSetStore,
) {

    /**
     * Retrieve the user's set of favorite asset IDs.
     *
     * If using [LoadStrategy.CACHE] the previously loaded value is returned; favorites are only fetched from the
     * server while nothing is cached.
     *
     * If using [LoadStrategy.REFRESH] a new value is loaded from the server, and this new value is emitted from
     * the returned observable. If the request fails, the cached value is emitted instead.
     *
     * @see LoadStrategy
     */
    fun load(strategy: LoadStrategy): Observable<Set<String>> {
        val favorites = when (strategy) {
            // An empty cached set counts as nothing cached. Only the first cached emission decides
            // whether to fetch, so a user with no favorites triggers a single fetch.
            LoadStrategy.CACHE -> cache.observeIds()
                .take(1)
                .flatMap { ids ->
                    if (ids.isEmpty()) fetchFavorites() else Observable.just(ids).concatWith(cache.observeIds())
                }
            LoadStrategy.REFRESH -> fetchFavorites()
        }
        // distinctUntilChanged drops sets equal to the previous one, such as the cache re-emitting
        // the same ids after setIds.
        return favorites
            .map { ids -> ids.toSet() }
            .distinctUntilChanged()
    }

    /**
     * Observe whether an asset is marked as a favorite.
     *
     * Uses [LoadStrategy.CACHE]. Convenience for `load(LoadStrategy.CACHE).map { it.contains(assetId) }`
     */
    fun isFavorite(assetId: String): Observable<Boolean> {
        // Emits whenever the favorite set changes, even if this asset's membership stays the same,
        // so equal booleans may repeat.
        return load(LoadStrategy.CACHE)
            .map { assetId in it }
    }

    /**
     * Adds the asset to the user's favorites on the server, then to the cached set.
     */
    fun addFavorite(assetId: String, type: FavoriteType): Completable =
        api.addFavorite(assetId, type).doOnComplete { cache.addId(assetId) }

    /**
     * Removes the asset from the user's favorites on the server, then from the cached set.
     */
    fun removeFavorite(assetId: String, type: FavoriteType): Completable =
        api.deleteFavorite(assetId, type).doOnComplete { cache.removeId(assetId) }

    /**
     * Stores the server result, then keeps observing the cache, so later cache writes still reach
     * subscribers. On any error the cached ids are observed instead, and they may be empty.
     */
    private fun fetchFavorites(): Observable<Set<String>> {
        return api.loadFavorites()
            .toObservable()
            .flatMap { ids ->
                cache.setIds(ids)
                cache.observeIds()
            }
            .onErrorResumeNext(cache.observeIds())
    }

    /**
     * How to load the data
     *
     * - [CACHE] - Load cached data, fetching it from the remote server only while nothing is cached.
     * - [REFRESH] - Fetch fresh data from a remote server.
     */
    enum class LoadStrategy {
        CACHE,
        REFRESH
    }
}
