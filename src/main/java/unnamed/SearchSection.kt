package unnamed

import dk.soltanex.search.domain.SearchItem

/**
 * One section of a search result; empty when the section has no hits.
 */
data class SearchSection(val items: List<SearchItem> = emptyList())
