package unnamed

import io.reactivex.Completable

/**
 * The search history on the device, kept per user (section = the user id).
 */
interface SearchLocalSource {
    fun insertSearchQuery(searchQuery: String, section: String?): Completable
    fun deleteSearchQuery(searchQuery: String, section: String?): Completable
    suspend fun findSuggestions(query: String?): List<String>
}
