package unnamed

import dk.torletro.ott.leanback.search.SearchState

/**
 * An immutable snapshot; change it with copy to get a new state.
 */
data class SearchViewState(
    val loading: Boolean,
    val searchResult: List<ItemWrapper>,
    val error: SearchState,
    val query: String,
    val searchHistory: List<String>
)
