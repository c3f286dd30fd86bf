package unnamed

import androidx.leanback.widget.x
import dk.soltanex.search.domain.SearchItem
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.search.SearchFragment
import java.util.Collections

/**
 * Handles a click on a search result: stores the query, reports the click to analytics and opens the clicked content.
 */
class SearchResultClickHandler(private val fragment: SearchFragment) : ItemAdapterContract {
    override fun onItemClicked(itemViewHolder: x.a?, item: Any?, row: ResultRow?) {

        fragment.apply {
            saveSearchQuery(searchTextField.text.toString())

            // Any item that is not a Content, including null, throws here, so this handler must
            // only be attached to rows of Content.
            val clickedItem = item as Content<*>

            fragment.searchViewModel.let { viewModel ->
                val clickedId = clickedItem.id
                // The read-only view of the adapter rows is created on first use
                if (resultsAdapter.unmodifiableItems == null) {
                    resultsAdapter.unmodifiableItems = Collections.unmodifiableList(resultsAdapter.items)
                }
                // A row not found in the adapter gives -1, which later finds no section.
                val clickedRowIndex = resultsAdapter.unmodifiableItems?.indexOf(row) ?: -1

                viewModel.searchResult?.let { searchResult ->

                    val rowGroupsAndTitles = buildList<Pair<List<SearchItem>?, String>> {
                        searchResult.liveEvents?.let {
                            if (it.items?.isNotEmpty() == true) {
                                add(it.items to viewModel.currentSearchStrings.liveNowLocal)
                            }
                        }
                        searchResult.tvEpg?.let {
                            if (it.items?.isNotEmpty() == true) {
                                add(it.items to viewModel.currentSearchStrings.liveNowTv)
                            }
                        }
                        // VOD items are split into a movies section and then a series section;
                        // items of any other type land in neither.
                        searchResult.vod?.items
                            ?.filter { it.type == SearchItem.SearchItemType.MOVIE }
                            ?.takeIf { it.isNotEmpty() }?.let {
                            add(it to viewModel.currentSearchStrings.movies)
                        }
                        searchResult.vod?.items
                            ?.filter { it.type == SearchItem.SearchItemType.SERIES }
                            ?.takeIf { it.isNotEmpty() }?.let {
                            add(it to viewModel.currentSearchStrings.series)
                        }
                        searchResult.artists?.items?.takeIf { it.isNotEmpty() }?.let {
                            add(it to viewModel.currentSearchStrings.artists)
                        }
                        searchResult.people?.items?.takeIf { it.isNotEmpty() }?.let {
                            add(it to viewModel.currentSearchStrings.people)
                        }
                    }

                    // An unknown row gives no items and an empty section title.
                    val fullClickedContent = rowGroupsAndTitles.getOrNull(clickedRowIndex) ?: (null to "")
                    // This is -1 when the id is not in the section, and 0 only when the row is
                    // unknown.
                    val clickedSectionIndex = fullClickedContent.first?.indexOfFirst { it.id == clickedId } ?: 0
                    val listHeader = viewModel.listHeader ?: ""
                    // This counts every item in every section, including VOD items that are
                    // neither movies nor series; e.g. 3 live events plus 2 VOD items give 5.
                    val totalContentCount = listOf(
                        searchResult.liveEvents?.items,
                        searchResult.tvEpg?.items,
                        searchResult.vod?.items,
                        searchResult.artists?.items,
                        searchResult.people?.items
                    ).map { it?.size ?: 0 }.sum()

                    val searchEvent = SearchEvent(
                        listHeader = listHeader,
                        totalContentCount = totalContentCount,
                        clickedContentId = fullClickedContent.first?.firstOrNull { it.id == clickedId }?.id ?: "",
                        clickedSectionIndex = clickedSectionIndex,
                        clickedSectionTitle = fullClickedContent.second,
                        clickedRowIndex = clickedRowIndex,
                        clickedContentName = fullClickedContent.first?.firstOrNull { it.id == clickedId }?.text ?: "",
                        clickedContentType = (fullClickedContent.first?.firstOrNull { it.id == clickedId }?.type).toString()
                    )
                    viewModel.analyticsLogger.logAnalytics(searchEvent)
                }
            }

            // The content opens even when there is no search result and nothing was logged.
            ContentLauncher.launchDefault(m0(), clickedItem.id, clickedItem.outputType)
            CrashReporter.log("Clicking searched content ${searchTextField.text}")
        }
    }
}
