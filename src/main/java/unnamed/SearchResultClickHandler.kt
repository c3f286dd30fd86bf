/*
 * On a result click, the typed query is saved and the list of non-empty result groups is rebuilt
 * in row order from the view model's last result. The clicked row's adapter index then selects a
 * group, and the item's position inside that group is found by id. These values form a SearchEvent
 * that is sent through the view model's config. Launching the content and logging come after
 * tracking, and they also run when there is no result to track.
 */
package unnamed

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import dk.soltanex.search.domain.SearchItem
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.search.SearchFragment

/**
 * Handles a click on a search result: stores the query, reports the click to analytics and opens the clicked content.
 */
class SearchResultClickHandler(private val fragment: SearchFragment) : OnItemViewClickedListener {
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {

        fragment.apply {
            saveSearchQuery(searchTextField.text.toString())

            // The query is already saved at this point, so an item that is not a Content, null
            // included, throws ClassCastException after saving but before tracking or launching.
            val clickedItem = item as Content<*>

            fragment.searchViewModel.let { viewModel ->
                val clickedId = clickedItem.id
                // The read-only view of the adapter rows is created on first use
                // A row not found in the adapter gives -1, which later finds no section.
                val clickedRowIndex = rowsAdapter.unmodifiableList<Row>().indexOf(row)

                viewModel.result?.let { searchResult ->

                    val rowGroupsAndTitles = buildList<Pair<List<SearchItem>?, String>> {
                        // Groups are added in the order airing now, archive, svod movies, svod
                        // series, upcoming, rent, and empty ones are skipped, so row index i picks
                        // the i-th non-empty group; for example, with airing now empty, row 0 maps
                        // to archive.
                        searchResult.airingNow.let {
                            if (it.items.isNotEmpty()) {
                                add(it.items to viewModel.rowTitles.airingNowHeader)
                            }
                        }
                        searchResult.archive.let {
                            if (it.items.isNotEmpty()) {
                                add(it.items to viewModel.rowTitles.watchNowHeader)
                            }
                        }
                        // Svod items of any other type go into neither row but are still counted
                        // in totalContentCount.
                        searchResult.svod.items
                            .filter { it.type == SearchItem.SearchItemType.MOVIE }
                            .takeIf { it.isNotEmpty() }?.let {
                            add(it to viewModel.rowTitles.svodMoviesHeader)
                        }
                        searchResult.svod.items
                            .filter { it.type == SearchItem.SearchItemType.SERIES }
                            .takeIf { it.isNotEmpty() }?.let {
                            add(it to viewModel.rowTitles.svodTvShowsHeader)
                        }
                        searchResult.upcoming.items.takeIf { it.isNotEmpty() }?.let {
                            add(it to viewModel.rowTitles.upComingHeader)
                        }
                        searchResult.rent.items.takeIf { it.isNotEmpty() }?.let {
                            add(it to viewModel.rowTitles.rentHeader)
                        }
                    }

                    // An index of -1, or one past the end, gives a null group with an empty title.
                    val fullClickedContent = rowGroupsAndTitles.getOrNull(clickedRowIndex) ?: (null to "")
                    // A null group gives a section index of 0, and a group without the clicked id
                    // gives -1.
                    val clickedSectionIndex = fullClickedContent.first?.indexOfFirst { it.id == clickedId } ?: 0
                    val listHeader = viewModel.listHeader ?: ""
                    val totalContentCount = listOf(
                        searchResult.airingNow.items,
                        searchResult.archive.items,
                        searchResult.svod.items,
                        searchResult.upcoming.items,
                        searchResult.rent.items
                    ).map { it.size }.sum()

                    // When the item is not found, the id and name are empty and the type becomes
                    // the string 'null'.
                    val searchEvent = SearchEvent(
                        listHeader = listHeader,
                        totalContentCount = totalContentCount,
                        clickedContentId = fullClickedContent.first?.firstOrNull { it.id == clickedId }?.id ?: "",
                        clickedSectionIndex = clickedSectionIndex,
                        clickedSectionTitle = fullClickedContent.second,
                        clickedRowIndex = clickedRowIndex,
                        clickedContentName = fullClickedContent.first?.firstOrNull { it.id == clickedId }?.title ?: "",
                        clickedContentType = (fullClickedContent.first?.firstOrNull { it.id == clickedId }?.type).toString()
                    )
                    viewModel.config.track(searchEvent)
                }
            }

            // This runs whether or not a result existed, and the log reads the field's text after
            // the launch.
            ContentLauncher.launchDefault(requireActivity(), clickedItem.id, clickedItem.outputType)
            CrashReporter.log("Clicking searched content ${searchTextField.text}")
        }
    }
}
