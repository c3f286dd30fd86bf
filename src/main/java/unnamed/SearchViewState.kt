/*
 * Immutable snapshot of the search screen: loading flag, result rows, error state, current query
 * and history.
 */
package unnamed

import androidx.leanback.widget.ListRow
import dk.torletro.ott.leanback.search.SearchState

data class SearchViewState(
    val loading: Boolean,
    val searchResult: List<ListRow>,
    val error: SearchState,
    val currentSearchQuery: String,
    val searchHistory: List<String>
)
