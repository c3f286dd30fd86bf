package unnamed

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Search on the backend and the search history of each user (SearchSourceAdapter).
 */
interface SearchRepository {
    fun search(term: String, splitMovies: Boolean, splitShows: Boolean): Single<GlobalSearchResult2>
    suspend fun getSearchHistory(userId: String?): List<String>
    fun saveSearchQuery(query: String, userId: String?): Completable
    fun deleteSearchQuery(query: String, userId: String?): Completable
}
