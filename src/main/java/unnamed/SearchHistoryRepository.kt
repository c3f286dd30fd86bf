/*
 * Exposes the DAO as Completables that do nothing until subscribed, stamping each insert with the
 * current wall-clock time; reads are a suspend call passed straight through.
 */
package unnamed

import dk.soltanex.search.data.torletro.cache.SearchHistoryRoomModel
import io.reactivex.Completable

/**
 * The search history in SearchHistoryRoomDatabase. A null user id is stored as "".
 */
class SearchHistoryRepository(private val dao: SearchHistoryDao) : SearchLocalSource {

    override fun insertSearchQuery(searchQuery: String, section: String?): Completable =
        Completable.fromAction { dao.insertSearchQuery(SearchHistoryRoomModel(searchQuery, System.currentTimeMillis(), section.orEmpty())) }

    override fun deleteSearchQuery(searchQuery: String, section: String?): Completable =
        Completable.fromAction { dao.deleteSearchQuery(searchQuery, section.orEmpty()) }

    /**
     * The argument goes to the DAO as the user id, not as text to match, so this returns that
     * user's whole history, newest first.
     */
    override suspend fun findSuggestions(query: String?): List<String> = dao.getSearchHistory(query.orEmpty())
}
