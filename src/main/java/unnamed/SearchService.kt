package unnamed

import io.reactivex.Single

interface SearchService {
    /**
     * Runs a search for the given index; giving the result sections.
     */
    fun globalSearch(
        index: String
    ): Single<GlobalSearchResult2>
}
