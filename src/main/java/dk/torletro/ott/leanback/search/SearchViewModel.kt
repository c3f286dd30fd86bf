/*
 * Runs searches through the repository and publishes each outcome as a SearchViewState on
 * exposedState, which the init block seeds with an idle, empty state before anything else runs. A
 * successful result goes through showResults, which builds one Leanback ListRow per non-empty
 * result group via addRows. A failed search is mapped to a SearchState instead. Search history is
 * fetched at construction and again after each delete, only when a user id is known, and each
 * history load replaces the whole view state.
 */
package dk.torletro.ott.leanback.search

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.PresenterSelector
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dk.soltanex.coroutine.DebounceTimer
import dk.soltanex.search.domain.SearchItem
import dk.soltanex.torletro.tv.domain.model.odp.GlobalSearchItem
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.tracking.core.PageViewTrackerEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import unnamed.GlobalSearchResult2
import unnamed.Logger3
import unnamed.SaveSearchQueryAction
import unnamed.SearchHeaderProvider
import unnamed.SearchRepository
import unnamed.SearchViewState
import unnamed.UserInfoProvider

class SearchViewModel(
    private val searchRepository: SearchRepository,
    val rowTitles: SearchHeaderProvider,
    private val rowFactory: PresenterSelector,
    userInfoProvider: UserInfoProvider,
    val config: Logger3
) : ViewModel() {

    private val debounceTimer = DebounceTimer(viewModelScope, 500L)
    private val uiState = MutableLiveData<SearchViewState>()
    val exposedState: LiveData<SearchViewState> = uiState
    /**
     * Null when there is no user info or no personId; history loading is then skipped, and saving
     * and deleting pass null.
     */
    val userId = userInfoProvider.getUserInfo()?.personId?.toString()
    /**
     * Holds the last result handed to showResults; failed searches leave it unchanged.
     */
    var result: GlobalSearchResult2? = null
    var lastQuery: String? = null
    var searchHistory: List<String>? = null
    /** The search page's title, as the page view reports it. */
    var listHeader: String? = null

    init {
        // Must be set synchronously here, because showResults copies exposedState.value through
        // checkNotNull, which throws if no value has been set.
        uiState.value = SearchViewState(
            loading = false,
            searchResult = emptyList(),
            error = SearchState.Idle,
            currentSearchQuery = "",
            searchHistory = emptyList()
        )
        getSearchHistory()
    }
    fun trackPageView(title: String) {
        listHeader = title
        config.track(PageViewTrackerEvent.PageView(title, PageViewTrackerEvent.PageType.RootPage))
    }

    /** Searches for the query once it has not changed for 500 ms. */
    fun updateSearchQuery(query: String) {
        debounceTimer.action { performSearch(query) }
    }

    /**
     * Searches right away, without the debounce that updateSearchQuery applies.
     */
    suspend fun sendQueryToChannel(query: String) {
        performSearch(query)
    }

    suspend fun performSearch(query: String) {
        // An empty query returns without posting any state, so the screen keeps what it already
        // shows.
        if (query == "") return
        try {
            val results = withContext(Dispatchers.IO) {
                searchRepository.search(term = query, splitMovies = true, splitShows = true)
                    .await()
            }
            showResults(results)
        } catch (ex: Exception) {
            // This CancellationException is the java.util.concurrent class, which Kotlin coroutine
            // cancellation also throws, so a cancelled search posts Cancelled rather than Failed.
            // Every error clears results and history but keeps the query.
            val error = when (ex) {
                is IOException -> SearchState.Offline
                is CancellationException -> SearchState.Cancelled
                else -> SearchState.Failed
            }
            uiState.postValue(
                SearchViewState(
                    loading = false,
                    currentSearchQuery = query,
                    error = error,
                    searchResult = emptyList(),
                    searchHistory = emptyList()
                )
            )
        }
    }

    private fun addRows(items: List<SearchItem>, header: String, rows: ArrayList<ListRow>) {
        // Empty groups add no row, so a search that finds nothing leaves rows empty and
        // showResults reports Empty.
        if (items.isNotEmpty()) {
            val rowHeader = HeaderItem(0, header)
            val moviesAdapter = ArrayObjectAdapter(rowFactory)

            items.forEach { searchItem ->
                val type = when (searchItem.type) {
                    SearchItem.SearchItemType.SERIES -> "series"
                    SearchItem.SearchItemType.MOVIE, SearchItem.SearchItemType.RENT -> "movie"
                    SearchItem.SearchItemType.LIVE, SearchItem.SearchItemType.ARCHIVE, SearchItem.SearchItemType.UPCOMING -> "epgprogram"
                    else -> "unknown"
                }
                val globalSearchItem = GlobalSearchItem(
                    _title = searchItem.title,
                    _image = searchItem.icon,
                    _subtitle = searchItem.subtitle,
                    _backdrop = searchItem.image,
                    _type = type,
                    _id = searchItem.id,
                    _icon = searchItem.backdropUrl,
                )
                moviesAdapter.add(Content(globalSearchItem))
            }
            // Rows are appended in call order, so the order of calls in showResults decides the
            // row order on screen.
            rows.add(ListRow(rowHeader, moviesAdapter))
        }
    }

    fun getSearchHistory() {

        // Without a user id nothing is fetched, and the empty history from init stays.
        if (userId != null) {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val history = searchRepository.getSearchHistory(userId)
                    searchHistory = history
                    // Posts a fresh idle state, which drops any results and query currently shown.
                    uiState.postValue(
                        SearchViewState(
                            loading = false,
                            searchResult = emptyList(),
                            error = SearchState.Idle,
                            currentSearchQuery = "",
                            searchHistory = history
                        )
                    )

                }
            }
        }
    }

    fun showResults(result: GlobalSearchResult2) {
        this.result = result
        val rows = ArrayList<ListRow>()
        addRows(result.airingNow.items, rowTitles.airingNowHeader, rows)
        addRows(result.archive.items, rowTitles.watchNowHeader, rows)
        // Only svod items typed MOVIE or SERIES reach a row, and other svod types are dropped. For
        // example, three movies and one series give two rows, one under each svod header.
        addRows(
            result.svod.items.filter { it.type == SearchItem.SearchItemType.MOVIE },
            rowTitles.svodMoviesHeader,
            rows
        )
        addRows(
            result.svod.items.filter { it.type == SearchItem.SearchItemType.SERIES },
            rowTitles.svodTvShowsHeader,
            rows
        )
        addRows(result.upcoming.items, rowTitles.upComingHeader, rows)
        addRows(result.rent.items, rowTitles.rentHeader, rows)

        // copy keeps currentSearchQuery from the current state, while results replace the history
        // list with an empty one.
        uiState.postValue(
            checkNotNull(exposedState.value).copy(
                loading = false,
                searchResult = rows,
                error = when (rows.isEmpty()) {
                    true -> SearchState.Empty
                    false -> SearchState.Idle
                },
                searchHistory = emptyList()
            )
        )
    }

    fun deleteSearchQuery(query: String) {
        viewModelScope.launch {
            searchRepository.deleteSearchQuery(query, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Reloads history after the delete completes, which also clears any results on
                    // screen.
                    getSearchHistory()
                }
        }
    }

    fun saveSearchQuery(query: String) {
        viewModelScope.launch {
            searchRepository.saveSearchQuery(query, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveSearchQueryAction())
        }
    }
}
