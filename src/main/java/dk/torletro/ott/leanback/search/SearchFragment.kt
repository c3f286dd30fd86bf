/*
 * Runs the search page inside a leanback browse fragment. It builds the views, follows the view
 * model's exposed state and draws the loading bar, the error and hint text, the empty text, the
 * search history and the result rows from each state. Every change to the search field's text goes
 * to the view model, including text set by history clicks and speech results, so all three reach
 * the query by the same route. Results are shown through an ItemBridgeAdapter in verticalGridView,
 * and the parent MainBrowseFragment's state flow sets the grid heights and scrolls the grid back
 * to its top.
 */
package dk.torletro.ott.leanback.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import dk.soltanex.coroutine.collectWithLifecycle
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.ui.presenter.StyledRowHeaderPresenter
import dk.torletro.ott.leanback.util.background.BackgroundHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BackgroundHost
import unnamed.CoroutineFragment
import unnamed.FeatureFlags
import unnamed.MainBrowseFragment
import unnamed.SearchEditorActionListener
import unnamed.SearchHistoryAdapter
import unnamed.SearchItemViewSelectedListener
import unnamed.SearchResultClickHandler
import unnamed.SearchViewState
import unnamed.TopBarStatus
import unnamed.dpToPx
import unnamed.onChildViewHolderSelectedAndPositioned
import unnamed.setHeight

/**
 * Search page with a search field, the search history and the result rows.
 */
class SearchFragment : CoroutineFragment(), BrowseSupportFragment.MainFragmentAdapterProvider {

    /**
     * These lateinit views are assigned in onCreateView and must not be read before it runs.
     */
    lateinit var searchTextField: TextView
    lateinit var searchBarArea: BrowseFrameLayout
    lateinit var googleAssistantInfoLayout: ConstraintLayout
    lateinit var searchHintText: TextView
    lateinit var verticalGridView: VerticalGridView
    lateinit var searchHistoryLayout: ConstraintLayout
    lateinit var searchHistoryGridView: RecyclerView
    lateinit var loadingProgressBar: ProgressBar
    lateinit var emptyStateText: TextView

    /**
     * Set just before a history click writes the search text; onTextChanged clears it after the
     * query has been forwarded.
     */
    var ignoreTextChange: Boolean = false
    private lateinit var searchHistoryAdapter: SearchHistoryAdapter
    private var backgroundHost: BackgroundHost? = null
    var onQueryListener: ((String) -> Unit)? = null
    private val featureFlags by inject<FeatureFlags>()
    /**
     * Lets a parent BrowseSupportFragment host this page; onCreate tells the host the data is
     * ready.
     */
    private val fragmentAdapter = BrowseSupportFragment.MainFragmentAdapter(this)
    internal val searchViewModel by viewModel<SearchViewModel>()

    /**
     * Used on the search bar: pressing down moves focus to the result grid, while any other
     * direction returns null and keeps the default focus search.
     */
    private val onFocusSearchListener = BrowseFrameLayout.OnFocusSearchListener { _, direction ->
        if (direction == View.FOCUS_DOWN) verticalGridView else null
    }

    /**
     * Every bound row is activated, expanded, set to select level 1.0 and given the item selected
     * and clicked listeners, so all result rows are drawn as fully selected.
     */
    private val adapterListener = object : ItemBridgeAdapter.AdapterListener() {
        override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
            val rowPresenter = viewHolder.presenter as RowPresenter
            val rowViewHolder = rowPresenter.getRowViewHolder(viewHolder.viewHolder)
            rowViewHolder.setActivated(true)
            rowViewHolder.onItemViewSelectedListener = itemViewSelectedListener
            rowViewHolder.onItemViewClickedListener = itemViewClickedListener
            rowPresenter.setRowViewExpanded(rowViewHolder, true)
            rowPresenter.setSelectLevel(rowViewHolder, 1.0f)
        }
    }

    private val rowDiffCallback = RowDiffCallback()
    private val itemViewSelectedListener = SearchItemViewSelectedListener(this)
    private val itemViewClickedListener = SearchResultClickHandler(this)
    /**
     * Replaced in onViewCreated by an adapter with a ListRowPresenter; this first one has no
     * presenter.
     */
    internal var rowsAdapter = ArrayObjectAdapter()
    /**
     * Holds the last TopBarStatus from the parent's state flow; the scroll offset in onViewCreated
     * takes its value at that moment, which can still be DEFAULT.
     */
    private var _gridState = TopBarStatus.DEFAULT

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment as? BrowseSupportFragment)?.let { it.progressBarManager.hide() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when the activity is not a BackgroundHost, and then every background call is
        // skipped.
        backgroundHost = activity as? BackgroundHost
        // The background is set when the fragment is created and again each time its view is
        // created, while the overlay is disabled every time the view is destroyed.
        backgroundHost?.showBackgroundColor(BackgroundHelper.BackgroundColor.PrimaryBackgroundColor.DEFAULT)

        // The host may still be null here, and in that case nothing is notified.
        fragmentAdapter.fragmentHost?.notifyDataReady(fragmentAdapter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        val view = inflater.inflate(R.layout.fragment_search_page, container, false)

        searchTextField = view.findViewById(R.id.search_text_field)
        searchBarArea = view.findViewById(R.id.search_bar_area)
        // The assistant layout and the hint text are the error container and its text, which
        // showViewState fills with error messages.
        googleAssistantInfoLayout = view.findViewById(R.id.error_container)
        searchHintText = view.findViewById(R.id.error_text)
        verticalGridView = view.findViewById(R.id.row_container)
        searchHistoryLayout = view.findViewById(R.id.rv_layout)
        searchHistoryGridView = view.findViewById(R.id.rv_container)
        loadingProgressBar = view.findViewById(R.id.loading_progress_bar)
        emptyStateText = view.findViewById(R.id.text_empty)
        return view
    }

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> = fragmentAdapter

    override fun onDestroyView() {
        super.onDestroyView()
        backgroundHost?.clearBackground()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        backgroundHost?.showBackgroundColor(BackgroundHelper.BackgroundColor.PrimaryBackgroundColor.DEFAULT)
        // Search page tracking
        searchViewModel.trackPageView(arguments?.getString("KET_TITLE") ?: "")

        // Observing with the view's lifecycle stops updates at onDestroyView; every new state
        // redraws the page through showViewState.
        searchViewModel.exposedState.observe(viewLifecycleOwner) { viewState ->
            showViewState(viewState)
        }

        // A click writes the query into the field, and the text watcher sends it to the view
        // model; a long click deletes that query from the history.
        searchHistoryAdapter = SearchHistoryAdapter(
            itemClickCallback = { query ->
                ignoreTextChange = true
                searchTextField.text = query
            },
            itemLongClickCallback = { query -> searchViewModel.deleteSearchQuery(query) }
        )

        // The item animator is turned off so the remove and insert notifications in showViewState
        // swap the list without animation.
        with(searchHistoryGridView) {
            isFocusable = true
            adapter = searchHistoryAdapter
            itemAnimator = null
            layoutManager =
                SearchLayoutManager(requireContext(), 1) { focused, focusDirection ->
                    onFocusSearchListener.onFocusSearch(
                        focused,
                        focusDirection
                    )
                }

        }
        (searchHistoryLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The history sits 20dp below its anchor when the searchResultCarousel flag is on and
            // 96dp when it is off; assigning the params back applies the margin.
            topMargin = if (featureFlags.searchResultCarousel) 20.dpToPx()
            else 96.dpToPx()
            searchHistoryLayout.layoutParams = this
        }

        // A new rows adapter is made on each view creation, so earlier rows are dropped and
        // showViewState fills it again.
        rowsAdapter = ArrayObjectAdapter(ListRowPresenter(2).apply {
            headerPresenter = StyledRowHeaderPresenter()
        })
        // The bridge turns the rows adapter's presenters into RecyclerView items, and
        // adapterListener sets up each row as it binds. The grid itself is not focusable, so focus
        // goes to its rows.
        with(ItemBridgeAdapter()) {
            setAdapter(rowsAdapter)
            setPresenter(rowsAdapter.presenterSelector)
            setAdapterListener(adapterListener)
            verticalGridView.isFocusable = false
            verticalGridView.adapter = this
        }

        with(verticalGridView) {
            // The offset is the grid state's top limit less 40dp, and every result of the
            // selection-and-position callback is passed to the parent's notifyVisibilityChanged.
            layoutManager = SearchLayoutManager(requireContext(), 1) { focused, focusDirection ->
                onFocusSearchListener.onFocusSearch(
                    focused,
                    focusDirection
                )
            }
            (parentFragment as? MainBrowseFragment)?.let { browseFragment ->
                onChildViewHolderSelectedAndPositioned(_gridState.topLimit - 40.dpToPx()) {
                    browseFragment.notifyVisibilityChanged(it)
                }
            }
        }

        searchBarArea.setOnFocusSearchListener(onFocusSearchListener)

        searchTextField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(texts: Editable?) {
                //no-op
            }

            override fun beforeTextChanged(texts: CharSequence?, i: Int, i1: Int, i2: Int) {
                //no-op
            }

            // Forwards the query for every change, whether typed or set from code.
            override fun onTextChanged(texts: CharSequence?, i: Int, i1: Int, i2: Int) {
                val curText = texts.toString()
                updateSearchQuery(curText)
                if (ignoreTextChange) {
                    ignoreTextChange = false
                }
            }
        })

        // Editor actions such as the keyboard's search key are handled by
        // SearchEditorActionListener.
        searchTextField.setOnEditorActionListener(SearchEditorActionListener(this, searchTextField))

        // Follow the top bar state of the parent browse fragment
        (parentFragment as? MainBrowseFragment)?.stateFlow?.collectWithLifecycle(viewLifecycleOwner) { state ->
            _gridState = state
            // When the parent state has focus, the result grid jumps back to its first row.
            if (state.hasFocus) verticalGridView.scrollToPosition(0)
            val topLimit = state.topLimit
            // The result grid keeps the top limit reported by the parent clear at its top.
            verticalGridView setHeight topLimit
            // The assistant layout's content starts at topLimit: its top margin is taken off,
            // clamped at zero. For example, topLimit 300 with margin 120 gives 180, and margin 400
            // gives 0. Without MarginLayoutParams the margin counts as 0.
            googleAssistantInfoLayout setHeight (topLimit - ((googleAssistantInfoLayout.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.topMargin
                ?: 0)).coerceAtLeast(0)
        }
    }

    /**
     * Draws one state. Offline and Failed errors set the hint text, any other error clears it, and
     * Empty shows the empty text. History shows only when the field is empty, there is history and
     * there are no results: typing "a" with no results shows neither the history nor the grid,
     * only the assistant layout.
     */
    private fun showViewState(viewState: SearchViewState) {
        loadingProgressBar.visibility = if (viewState.loading) View.VISIBLE else View.GONE
        when (viewState.error) {
            SearchState.Offline -> searchHintText.setText(R.string.NetworkControlConnectionTitle)
            SearchState.Failed -> searchHintText.setText(R.string.ErrorUnknownTitle)
            else -> searchHintText.text = ""
        }
        emptyStateText.setText(R.string.SearchEmptyResultsTitle)
        emptyStateText.visibility = if (viewState.error == SearchState.Empty) View.VISIBLE else View.GONE
        val showHistory = searchTextField.text.isEmpty() && viewState.searchHistory.isNotEmpty() &&
            viewState.searchResult.isEmpty()
        searchHistoryLayout.visibility = if (showHistory) View.VISIBLE else View.GONE
        searchHistoryGridView.isFocusable = showHistory
        verticalGridView.visibility = if (viewState.searchResult.isNotEmpty()) View.VISIBLE else View.GONE
        googleAssistantInfoLayout.visibility = if (viewState.searchResult.isEmpty()) View.VISIBLE else View.GONE
        // While loading, the history and the rows keep their old contents. The rows are replaced
        // only when the new result is not empty, so an empty result leaves the old rows in the
        // adapter behind the hidden grid.
        if (!viewState.loading) {
            // The old count is removed using shownCount before shownCount takes the new size.
            val adapterItems = searchHistoryAdapter.items
            adapterItems.clear()
            adapterItems.addAll(viewState.searchHistory)
            // For example, with 3 items shown and 5 new ones, items 0 to 2 are removed, 5 are
            // inserted at 0, and shownCount becomes 5.
            searchHistoryAdapter.notifyItemRangeRemoved(0, searchHistoryAdapter.shownCount)
            searchHistoryAdapter.notifyItemRangeInserted(0, viewState.searchHistory.size)
            searchHistoryAdapter.shownCount = viewState.searchHistory.size
            if (viewState.searchResult.isNotEmpty()) {
                // The diff callback lets rows that are the same keep their views instead of being
                // rebound.
                rowsAdapter.setItems(viewState.searchResult, rowDiffCallback)
            }
        }
    }

    /**
     * Reads the current state value and is false when no state has been published yet.
     */
    fun hasResults(): Boolean = searchViewModel.exposedState.value?.searchResult?.isNotEmpty() == true

    fun focusOnSearchTextfield() {
        searchTextField.requestFocus()
    }

    fun focusOnSearch() {
        searchBarArea.requestFocus()
    }

    /**
     * Asks the system speech recognizer for a query; its first match becomes the search text.
     */
    fun startRecognition() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        // With no speech recognizer installed, resolveActivity returns null and nothing happens.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivityForResult(intent, REQUEST_SPEECH)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SPEECH && resultCode == Activity.RESULT_OK) {
            // Only the first match is used, and setting the text starts a new query through the
            // text watcher.
            data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()?.let {
                searchTextField.text = it
            }
        }
    }

    fun updateSearchQuery(query: String) {
        searchViewModel.updateSearchQuery(query)

    }

    fun saveSearchQuery(query: String) {
        searchViewModel.saveSearchQuery(query)
    }

    /**
     * Rows are the same when they have the same header and the same contents in the same order.
     */
    class RowDiffCallback : DiffCallback<ListRow>() {
        /**
         * Every item of both adapters is compared by title and id in order. Two "Movies" rows with
         * the same two items match, but a different second title does not. Rows with no items
         * never match, even two empty ones, and the casts expect ArrayObjectAdapter rows holding
         * Content items.
         */
        override fun areItemsTheSame(oldList: ListRow, newList: ListRow): Boolean {
            val oldAdapter = oldList.adapter
            val newAdapter = newList.adapter
            val sameSize = oldAdapter.size() == newAdapter.size()
            val sameHeader = oldList.headerItem.name == newList.headerItem.name
            val size = oldAdapter.size()
            if (size > 0 && sameSize && sameHeader) {
                for (i in 0 until size) {
                    val oldContent = (oldAdapter as ArrayObjectAdapter).get(i) as Content<*>
                    val newContent = (newAdapter as ArrayObjectAdapter).get(i) as Content<*>
                    if (oldContent.title != newContent.title || oldContent.id != newContent.id) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        override fun areContentsTheSame(oldItem: ListRow, newItem: ListRow): Boolean {
            // Contents are compared with ListRow equality.
            return oldItem == newItem
        }
    }

    companion object {
        /**
         * The request code that onActivityResult checks to find speech results.
         */
        private const val REQUEST_SPEECH = 1
    }
}
