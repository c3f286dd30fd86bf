/*
 * Implements SearchRepository by sending searches to the remote source and history operations to
 * the optional local source; without a local source, saves and deletes complete at once and
 * history is empty.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

class SearchSourceAdapter(
    remoteSource: SearchRemoteSource,
    localSource: SearchLocalSource?
) : SearchRepository {

    @JvmField
    val remoteSource: SearchService = remoteSource

    @JvmField
    val localSource: SearchLocalSource? = localSource

    override fun saveSearchQuery(query: String, userId: String?): Completable {
        return localSource?.insertSearchQuery(query, userId) ?: Completable.complete()
    }

    override fun deleteSearchQuery(query: String, userId: String?): Completable {
        return localSource?.deleteSearchQuery(query, userId) ?: Completable.complete()
    }

    override suspend fun getSearchHistory(userId: String?): List<String> {
        return localSource?.findSuggestions(userId) ?: emptyList()
    }

    /**
     * splitMovies and splitShows are not passed to the remote call.
     */
    override fun search(term: String, splitMovies: Boolean, splitShows: Boolean): Single<GlobalSearchResult2> {
        return remoteSource.globalSearch(term)
    }

}
