/*
 * Shows one category's items in a Leanback vertical grid. onCreate reads the screen arguments and
 * chooses the request, column count and presenters. onViewCreated adds filter links to the title
 * view. onStart calls loadContent, which either collects the watch-next flow or polls the request
 * through OdpClient with Rx. Both paths end in showContent, which converts the result to Content
 * items, fills the shared adapter and reveals the grid. Clicks and selections go to the watch-next
 * action launcher and to the activity's BrowseControlCallbacks.
 */
package dk.torletro.ott.leanback.browse.expanded_category

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridPresenter
import androidx.leanback.widget.VerticalGridView
import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.odp.OdpClient
import dk.torletro.ott.leanback.browse.watchnext.WatchNextActionLauncher
import dk.torletro.ott.leanback.core.app.BaseVerticalGridSupportFragment
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.extensions.mapToContentList
import dk.torletro.ott.leanback.ui.view.ExpandedCategoryTitleView
import dk.torletro.ott.leanback.ui.view.HorizontalScrollableRadioGroup
import dk.torletro.tracking.core.PageViewTrackerEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import unnamed.BrowseControlCallbacks
import unnamed.ContentPresenterSelector
import unnamed.FilterCheckedListener
import unnamed.Logger
import unnamed.Logger3
import unnamed.SpacingItemDecoration
import unnamed.WatchNextRepository

class ExpandedCategoryFragment : BaseVerticalGridSupportFragment() {
    private var listener: BrowseControlCallbacks? = null

    private val watchNextRepository: WatchNextRepository by inject()
    private val tracker: Logger3 by inject()

    /**
     * Reads watchNextRepository in a property initializer, so the injected repository is resolved
     * when the fragment is constructed rather than on first use.
     */
    private val watchNextLoader = WatchNextActionLauncher(watchNextRepository, this)
    private val pageLinkListener = FilterCheckedListener(this@ExpandedCategoryFragment)

    lateinit var expandedRequest: Request
    /**
     * This is the request that is actually loaded: the first filter request when there is one,
     * otherwise expandedRequest.
     */
    lateinit var currentRequest: Request
    private var columnCount = 0
    /**
     * The adapter must hold more items than this before setMenuVisibility reaches the base class.
     */
    private var itemThreshold = 0
    private var showFilters = false
    private var continueWatchingJob: Job? = null
    /**
     * Holds the title of the last selected item, which onStart sends to the listener again.
     */
    private var pendingTitle: String? = null
    lateinit var adapter: ArrayObjectAdapter
    private val disposables = CompositeDisposable()
    private lateinit var marginItemDecoration: SpacingItemDecoration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        marginItemDecoration = SpacingItemDecoration(
            resources.getDimension(R.dimen.expanded_category_list_padding_horizonal).toInt(),
            resources.getDimension(R.dimen.expanded_category_vertical_separation).toInt()
        )

        val screenArguments: ExpandedCategoryScreenArgs = (arguments ?: throw IllegalStateException("Missing expected arguments"))
            .getParcelable(ExpandedCategoryScreenArgs::class.java.name)
            ?: throw IllegalStateException("Arguments bundle does not contain screen arguments, key: ${ExpandedCategoryScreenArgs::class.java.name}")

        title = screenArguments.title

        showFilters = screenArguments.avoidSynopsis
        // A zero delay makes the progress bar appear as soon as loadContent shows it.
        progressBarManager.initialDelay = 0L
        expandedRequest = screenArguments.expandedRequest
        // An empty filter list also falls back to expandedRequest, because firstOrNull returns
        // null.
        currentRequest = expandedRequest.filterRequests?.firstOrNull()
            ?: expandedRequest


        // Movies get 6 columns. Other types get 3 for Large cards and 4 otherwise. This test reads
        // outputType from the screen arguments, while the threshold below reads it from the
        // request.
        columnCount = if (screenArguments.outputType == OutputType.MOVIES) {
            6
        } else if (expandedRequest.cardSize == CardSize.Large) 3 else 4

        // For example, a movie grid with 6 items keeps setMenuVisibility from reaching super,
        // while one with 7 items lets it through.
        itemThreshold =  if (expandedRequest.outputType == OutputType.MOVIES) 6 else 8

        val presenterSelector = ContentPresenterSelector(
            context = requireActivity(),
            outputType = expandedRequest.outputType,
            compactLayout = expandedRequest.isMixedWithTvGuideTemplate,
            isCompact = false,
            canChangeSubHeaderVisibility = false,
            isSeriesView = false,
            cardSize = expandedRequest.cardSize
        )

        // Long presses or secondary actions on a card, reported by the presenter callback, open
        // the watch-next action dialog for that item.
        presenterSelector.callback = ContentPresenterSelector.Callback { item, _ ->
            watchNextLoader.showActionDialog(item)
        }

        adapter = ArrayObjectAdapter(presenterSelector)

        val presenter = VerticalGridPresenter().apply {
            setShadowEnabled(false)
            setNumberOfColumns(columnCount)
        }

        gridPresenter = presenter
        setAdapter(adapter)

        // Only Content items load actions; clicks on other item types are ignored.
        setOnItemViewClickedListener { _, item, _, _ ->
            if (item is Content<*>) {
                watchNextLoader.loadActions(item)
            }
        }

        // Every selection overwrites pendingTitle, so selecting a non-Content item clears it and
        // nothing is sent.
        setOnItemViewSelectedListener { _, item, _, _ ->
            pendingTitle = (item as? Content<*>)?.title
            pendingTitle?.let { listener?.showTitle(it) }
        }

        // Stays null when the host activity does not implement BrowseControlCallbacks, and every
        // listener call is then skipped.
        listener = activity as? BrowseControlCallbacks
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info("UI: ExpandedCategoryFragment onDestroy $title")
    }

    override fun onPause() {
        super.onPause()
        // Disposing here stops the Rx polling. loadContent is started again only from onStart.
        disposables.clear()
        Logger.info("UI: ExpandedCategoryFragment onPause $title")
    }

    override fun onResume() {
        super.onResume()
        Logger.info("UI: ExpandedCategoryFragment onResume $title")
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start, so returning to the screen refreshes the grid.
        loadContent()
        pendingTitle?.let {
            // Empty titles are skipped here, although the selection listener passes them on.
            if (it.isNotEmpty()) {
                listener?.showTitle(it)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        listener?.onFragmentStopped()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger.info("UI: ExpandedCategoryFragment onViewCreated $title")

        // Sends a page view each time the view is created, using the category title.
        tracker.track(PageViewTrackerEvent.PageNavigation(title.toString(), PageViewTrackerEvent.PageType.ContentPage))

        expandedRequest.filterRequests?.let { filterRequests ->
            if (filterRequests.firstOrNull() != null) {
                val requests = filterRequests.map { HorizontalScrollableRadioGroup.RadioGroupItem(it.label) }
                (titleView as ExpandedCategoryTitleView).apply {
                    if (requests.isNotEmpty()) {
                        setPageLinks(requests, pageLinkListener)
                        setPageLinksVisibility(View.VISIBLE)
                        // Raises the grid's top padding to leave room for the filter row.
                        contentView.setPadding(
                            contentView.paddingLeft,
                            resources.getDimensionPixelOffset(R.dimen.expanded_filter_padding_horizontal),
                            contentView.paddingRight,
                            contentView.paddingBottom
                        )
                    }
                }.requestFocus()
            }
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        // Smaller grids never pass the call on. See itemThreshold.
        if (adapter.size() > itemThreshold) {
            super.setMenuVisibility(menuVisible)
        }
    }

    fun loadContent() {
        progressBarManager.show()
        // hide content view while loading
        contentView.visibility = View.GONE

        // watch_next requests read the repository flow instead of the network. The previous
        // collection job is cancelled first, so a single collector fills the adapter.
        if (currentRequest.requestType == "watch_next") {
            val repository: WatchNextRepository = get()
            continueWatchingJob?.cancel()
            val watchNext = repository.getWatchNextFlow()
            val lifecycleOwner = viewLifecycleOwner
            // flowWithLifecycle stops collecting below STARTED and restarts at STARTED, and the
            // job ends with the view lifecycle scope.
            continueWatchingJob = lifecycleOwner.lifecycleScope.launch {
                watchNext
                    .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .collect { list ->
                        showContent(list.map { Content(it) })
                    }
            }
        } else if (isAdded) {
            // Drops an earlier subscription and watch-next job, so only this network source feeds
            // the adapter.
            disposables.clear()
            continueWatchingJob?.cancel()
            val baseUrl: String = get(named("baseUrl"))
            val api: OdpClient = get()
            // After each completed load the request runs again 5 minutes later. An error
            // resubscribes after 30 seconds. Results are delivered on the main thread for
            // showContent.
            disposables.add(
                api.loadRequestRx(
                    request = currentRequest,
                    guid = "",
                    parentId = baseUrl,
                    isScreenForAnonymous = false
                )
                    .toFlowable()
                    .repeatWhen { completions -> completions.delay(5, TimeUnit.MINUTES) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen { errors -> errors.delay(30, TimeUnit.SECONDS) }
                    .subscribe({ showContent(it) }, { showContent(null) })
            )
        }
    }

    private fun showContent(content: Any?) {
        // Padding is read from resources as a float and cut to whole pixels.
        val horizontalPadding = resources.getDimension(R.dimen.expanded_category_padding_horizontal)
            .toInt()

        // A RowCollection and a list of Content are accepted. Anything else, including null from
        // the error callback, gives a null list.
        val list: List<Content<*>>? = when(content) {
            is RowCollection -> {
                // Drops program series that have no archived episodes, meaning totalInArchive is 0
                // or below.
                content.rowItems.mapToContentList()
                    .filterNot { it.isProgramSerie() && it.asProgramSerie().totalInArchive <= 0 }
            }
            is List<*> -> {
                (content as? List<Content<*>>)?.toList()
            }

            else -> null
        }

        // Without a DiffCallback, setItems replaces the whole item list.
        adapter.setItems(list, null)
        progressBarManager.hide()
        contentView.visibility = View.VISIBLE

        // Re-apply the item decoration so the spacing is recalculated
        (contentView as VerticalGridView).apply {
            // Removing the decoration before adding it keeps it from being applied twice across
            // reloads.
            removeItemDecoration(marginItemDecoration)
            addItemDecoration(marginItemDecoration)

            // Only the horizontal padding is set here. The top padding from onViewCreated is kept.
            setPadding(
                /* left = */ horizontalPadding,
                /* top = */ paddingTop,
                /* right = */ horizontalPadding,
                /* bottom = */ paddingBottom
            )

            // Lay the grid out again once the changes above are applied
            post { requestLayout() }
        }
    }

    /**
     * Looked up in the activity on each access. It needs the fragment to be attached, or
     * requireActivity throws, and the grid must be in the activity's view hierarchy.
     */
    private val contentView: View
        get() = requireActivity().findViewById(R.id.browse_grid)

    companion object {
        const val UNSET_INDEX = 0
    }
}
