package unnamed

class SearchSourceAdapter(
    remoteSource: SearchServiceClient,
    localSource: LocalSearchSource?
) : SearchRepository {

    @JvmField
    val remoteSource: SearchService = remoteSource

    @JvmField
    val localSource: LocalSearchSource? = localSource

    /**
     * Without a local source, adding or removing completes at once and nothing is stored.
     */
    override fun addSearchQuery(searchQuery: String, section: String?): CompletableTask {
        return localSource?.insertSearchQuery(searchQuery, section) ?: Defaults.COMPLETE
    }

    override fun removeSearchQuery(searchQuery: String, section: String?): CompletableTask {
        return localSource?.deleteSearchQuery(searchQuery, section) ?: Defaults.COMPLETE
    }

    /**
     * Without a local source, suggestions are always empty.
     */
    override suspend fun getSuggestions(query: String?): List<String> {
        return localSource?.findSuggestions(query) ?: emptyList()
    }

    override fun search(query: String, firstOption: Boolean, secondOption: Boolean): AsyncResult<GlobalSearchResult> {
        return remoteSource.globalSearch(query)
    }

}
