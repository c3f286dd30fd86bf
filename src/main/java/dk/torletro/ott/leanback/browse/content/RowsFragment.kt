/*
 * Shows a leanback page of card rows built from the results that RowsViewModel emits.
 * onViewCreated collects viewModel.results, drops results already seen and hands each new one to
 * handleRowResult. handleRowResult calls setupRowResult, which creates, updates or removes a
 * CardListRow in rowsByKey according to the payload type. sortRows then pushes the ordered map
 * values into rowsAdapter. Progressive results keep updating their row while the fragment is
 * resumed. The parent MainBrowseFragment's state flow sets alignmentState, which drives the grid's
 * vertical translation, its window alignment offset and the background.
 */
package dk.torletro.ott.leanback.browse.content

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.RowsSupportFragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import dk.soltanex.coroutine.SingleRunningScope
import dk.soltanex.coroutine.collectUniquelyWithLifecycle
import dk.soltanex.coroutine.collectWithLifecycle
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.odp.Button
import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import dk.soltanex.torletro.tv.domain.model.odp.EmptyRowCollection
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.soltanex.torletro.tv.domain.model.recordings.Recordings
import dk.torletro.ott.leanback.browse.CardListRow
import dk.torletro.ott.leanback.browse.externalapps.grid.AppActionDialogActivity
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsActivity
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsScreenArgs
import dk.torletro.ott.leanback.browse.watchnext.WatchNextActionLauncher
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.core.model.EmptyRecordingContentItem
import dk.torletro.ott.leanback.core.model.ShowMoreContentItem
import dk.torletro.ott.leanback.util.AppUtils
import dk.torletro.ott.leanback.util.background.BackgroundHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import unnamed.AppItem
import unnamed.AppPresenter
import unnamed.BackgroundHost
import unnamed.MainBrowseFragment
import unnamed.ContentPresenterSelector
import unnamed.ContentRowsPresenter
import unnamed.DimensionUtils
import unnamed.FallbackFlow
import unnamed.ItemDiffCallbacks
import unnamed.Logger
import unnamed.MoreAppsItem
import unnamed.RowHeaderItem
import unnamed.RowItemBinder
import unnamed.RowRequest
import unnamed.ShortcutPresenter
import unnamed.Initializer
import unnamed.TeaserHeaderItem
import unnamed.TopBarStatus
import unnamed.WatchNextRepository
import unnamed.filterByStore
import unnamed.toContents

/**
 * Must be attached as a child of a BrowseSupportFragment, because onAttach throws otherwise; the
 * state flow and the visibility notices only work when that parent is a MainBrowseFragment.
 */
class RowsFragment : RowsSupportFragment() {

  /**
   * Parcelable page arguments, read in onCreate and stored on the view model; the titles only
   * appear in log lines, while isStartPage changes row filtering and the choice of header.
   */
  abstract class StartParams(open val n1Title: String?, open val n2Title: String?, open val isStartPage: Boolean, open val isRootPage: Boolean): Parcelable {

    /**
     * Page addressed by guid; n2Title defaults to an empty string and both flags default to false.
     */
    @Parcelize
    data class GuidRequest(val guid: String, override val n1Title: String, override val n2Title: String = "",
                           override val isStartPage: Boolean = false, override val isRootPage: Boolean = false): StartParams(n1Title, n2Title, isStartPage, isRootPage)

    /**
     * Page built from an explicit list of requests; only the flags have defaults.
     */
    @Parcelize
    data class ListRequest(val requests: List<Request>, override val n1Title: String, override val n2Title: String,
                           override val isStartPage: Boolean = false, override val isRootPage: Boolean = false): StartParams(n1Title, n2Title, isStartPage, isRootPage)

    /**
     * Page opened from a single linked request; every field must be given.
     */
    @Parcelize
    data class PageLinkRequest(val request: Request, override val n1Title: String, override val n2Title: String,
                               override val isStartPage: Boolean, override val isRootPage: Boolean): StartParams(n1Title, n2Title, isStartPage, isRootPage)
  }

  val viewModel: RowsViewModel by viewModel()
  /**
   * Its status is read each time a content row is bound, and only Initialized counts as store
   * available for filterByStore.
   */
  private val storeAvailability: Initializer by inject(named("com.android.vending"))
  /**
   * Holds one row per ContentResult key and is the only source of rowsAdapter content: adding or
   * removing an entry shows on screen only after the next sortRows.
   */
  private val rowsByKey = hashMapOf<String, CardListRow>()
  /**
   * The first translateRows call jumps straight to its target, and every later call animates.
   */
  private var firstTranslation = true
  val screenHeight = DimensionUtils.screenBounds().height()
  val rowAlignmentOffset = DimensionUtils.dp(142)
  /**
   * For example, a screen 1080 px high gives 291.6 px, the lift used while the top card list has
   * focus.
   */
  val zoomOffset = screenHeight * 0.27f
  var lastSelectedRow = -1
  /**
   * While this is empty, applyBackground does nothing.
   */
  var backgroundUrl: String = ""
  /**
   * Replaced by each state flow emission; it only loses its banner when there is no parent state
   * flow.
   */
  var alignmentState: TopBarStatus = TopBarStatus.DEFAULT

  /**
   * Created in onCreate; isFirstRowCardList and sortRows need it to be set first.
   */
  lateinit var rowsAdapter: ArrayObjectAdapter
  /**
   * Set in onAttach, so it is ready before onViewCreated shows the progress bar.
   */
  private lateinit var baseBrowseSupportFragment: BrowseSupportFragment
  var backgroundController: BackgroundHost? = null
  /**
   * The app last clicked or long-clicked, which resultLauncher's callback needs once the launched
   * activity returns.
   */
  var pendingApp: AppItem? = null
  /**
   * Registered while the fragment is constructed, before it is created, as the Activity Result API
   * requires; the background is reloaded on every return.
   */
  val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    applyBackground()
    // The app action dialog's choice for pendingApp: 1 moves it in the apps grid, 2 opens it, 3
    // opens its store page.
    val app = pendingApp
    // Only RESULT_OK with a remembered app acts; any other code, or an action outside 1 to 3, does
    // nothing.
    if (it.resultCode == Activity.RESULT_OK && app != null) {
      when (it.data?.getIntExtra("action", -1)) {
        1 -> AppsActivity.Starter.start(requireActivity(), AppsScreenArgs(viewModel.headerTitle, viewModel.headerSubtitle, app.packageName))
        2 -> context?.startActivity(app.resolveIntent(true))
        3 -> context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName)))
      }
    }
  }
  /**
   * Opens the action dialog for watch-next cards, which the watch-next row's presenter callback
   * calls.
   */
  val watchNextHelper = WatchNextActionLauncher(get<WatchNextRepository>(), this)
  private val itemClickListener = RowsItemClickListener(this)
  /**
   * Passes this fragment to the binder that handles row and item selection.
   */
  private val itemSelectedListener = RowItemBinder(this)

  /**
   * Rows always stay expanded.
   */
  override fun setExpand(expand: Boolean) {
    // Passes true whatever the caller asks, so headers never collapse the rows.
    super.setExpand(true)
  }

  /**
   * Vertical offset used when the first row is selected; the state flow collector only
   * retranslates once this is above zero.
   */
  var topTranslation = 0f

  /**
   * Both the jump and the animation target the value from computeTranslationY; the animation
   * decelerates over 200 ms.
   */
  fun translateRows(selection: Int) {
    if (firstTranslation) {
      firstTranslation = false
      verticalGridView?.translationY = computeTranslationY(selection)
    } else
      verticalGridView?.animate()?.apply {
        translationY(computeTranslationY(selection))
        interpolator = DecelerateInterpolator(1f)
        duration = 200L
        start()
      }
  }

  /**
   * The when branches are checked in order. When the first row is a card list, a banner with
   * selection 0 gives topTranslation before focus is checked, focus gives zoomOffset, and
   * selection 0 gives topTranslation. For other pages, only a banner with selection 0 moves the
   * rows: topLimit 400, windowAlignmentOffset 280 and dp(32) of 64 give 400 - 280 + 64 = 184.
   */
  private fun computeTranslationY(selection: Int): Float {
    return if (isFirstRowCardList()) {
      when {
        alignmentState.hasBanner && selection == 0 -> topTranslation
        alignmentState.hasFocus -> zoomOffset
        selection == 0 -> topTranslation
        else -> 0f
      }
    } else {
      if (alignmentState.hasBanner && selection == 0) {
        alignmentState.topLimit.toFloat() - verticalGridView.windowAlignmentOffset + DimensionUtils.dp(32)
      } else {
        0f
      }
    }
  }

  /**
   * Presenter of the fallback channels row, if that row is shown
   */
  private fun findFallbackRow() = rowsByKey.values.firstOrNull { it.isFallback }
    ?.adapter
    ?.getPresenter(null) as? FallbackFlow

  /**
   * Casts the first adapter entry to CardListRow; an empty adapter counts as not a card list.
   */
  private fun isFirstRowCardList(): Boolean {
    return if (rowsAdapter.size() > 0) {
      (rowsAdapter[0] as CardListRow).isCardList
    } else false
  }

  /**
   * True only when the selected row is the first and that row is a card list; applyBackground uses
   * it to pick the promo background.
   */
  fun isTopCardListRow() = selectedPosition == 0 && isFirstRowCardList()

  /**
   * Called with the fallback row's priority. On top, the offset is set at once; otherwise it
   * animates from rowAlignmentOffset down to 0 over 200 ms.
   */
  private fun applyWindowAlignment(selection: Int, onTop: Boolean) {
    if (onTop)
      verticalGridView?.windowAlignmentOffset = rowAlignmentOffset
    else
      ValueAnimator.ofInt(rowAlignmentOffset, 0).apply {
        addUpdateListener { verticalGridView?.windowAlignmentOffset = it.animatedValue as Int }
        interpolator = DecelerateInterpolator(1f)
        duration = 200
        start()
      }
    // Only a fallback row at priority 0 also moves the grid and tells the parent whether its first
    // row is visible.
    if (selection == 0) {
      // Passing 1 rather than 0 makes computeTranslationY skip its selection-0 branches.
      translateRows(if (onTop) 0 else 1)
      (parentFragment as? MainBrowseFragment)?.notifyVisibilityChanged(onTop)
    }
  }

  /**
   * Fills the row with the collection's items and appends a show-more item when the row is full
   */
  private fun CardListRow.bindRowItems(rows: RowCollection, movie: RowRequest, title: String) {
    val storeAvailable = storeAvailability.getStatus() == Initializer.Status.Initialized
    val contents = rows.rowItems.toContents().filterByStore(storeAvailable)
    val isStartPage = viewModel.startParams?.isStartPage ?: false
    // On the start page, Button items whose title contains "TV guide" are dropped; all other items
    // pass.
    val items = contents.filter {
      !(isStartPage && it.getItem() is Button && (it.getItem() as Button).title.contains("TV guide"))
    }
    with(adapter as ArrayObjectAdapter) {
      setItems(items, ItemDiffCallbacks.CONTENT_DIFF)
      val rq = movie.request
      // The show-more card needs an expand request, at least 15 bound items, a non-empty title and
      // a non-teaser template; for example, 15 items become 16 entries.
      if (rq.expandRequest != null && size() >= 15 && title.isNotEmpty() && !rq.isTeasersTemplate) {
        add(ShowMoreContentItem(rq.expandRequest))
      }
    }
  }

  /**
   * More than 15 apps keeps the first 15 plus a MoreAppsItem, so 20 apps give 16 entries; exactly
   * 15 adds nothing.
   */
  private fun ArrayObjectAdapter.setCappedItems(items: List<AppItem>) {
    if (items.size > 15) {
      setItems(items.subList(0, 15), ItemDiffCallbacks.SHORTCUT_DIFF)
      add(MoreAppsItem(0))
    } else {
      setItems(items, ItemDiffCallbacks.SHORTCUT_DIFF)
    }
  }

  /**
   * Chooses a branch by payload type; each branch but the existing-fallback case ends with
   * sortRows, and payloads of other types are ignored.
   */
  fun setupRowResult(result: RowsViewModel.ContentResult, payload: Any?) {
    // Only an alias for rowsByKey; every change below goes to the same map.
    val styledContext = rowsByKey
    Logger.d("UI: RowsFragment setupRowResult: ${payload?.javaClass?.name}")
    when(payload) {
      is RowCollection ->
        if (payload !is EmptyRowCollection) {
          val rows = payload.rowItems
          val request = RowRequest(result.request, result.priority)
          val activity = requireActivity()
          val movie = request.request
          val title = movie.getTitle(activity)
          val rowItem = styledContext[result.key]
          when(rowItem) {
            null -> {
              // Cards are shown as episodes only for teaser templates that hold at least one
              // episode.
              val isEpisodeList = if (movie.isTeasersTemplate) {
                rows.toContents().any { it.isEpisode() }
              } else false
              val presenterActivity = requireActivity()
              // On the start page only the row titled with the most-watched string counts as a
              // schedule; on other pages every teaser template row does.
              val isSchedule = if (viewModel.startParams?.isStartPage == true) {
                title == getString(R.string.SlingMostWatchedOnTvRightNowTitle)
              } else {
                movie.isTeasersTemplate
              }
              val presenterSelector = ContentPresenterSelector(presenterActivity, movie.outputType, movie.isMixedWithTvGuideTemplate, isSchedule, true, isEpisodeList, movie.cardSize)
              val itemWrapper = if (isSchedule) {
                CardListRow(TeaserHeaderItem(title, 0), ArrayObjectAdapter(presenterSelector))
              } else {
                CardListRow(RowHeaderItem(title, 0), ArrayObjectAdapter(presenterSelector))
              }
              itemWrapper.odpPosition = request.priority
              // A new row with no items is kept only for Recordings, which then shows a single
              // empty-recording placeholder.
              if (rows.isNotEmpty()) {
                itemWrapper.bindRowItems(payload, request, title)
                styledContext[result.key] = itemWrapper
              } else {
                if (payload is Recordings) {
                  with(itemWrapper.adapter as ArrayObjectAdapter) {
                    add(EmptyRecordingContentItem(title))
                    styledContext[result.key] = itemWrapper
                  }
                }
              }
            }
            else -> {
              // An existing row is rebound when items arrive; when the items are empty it is
              // removed, unless it is a recordings row, which keeps its old contents.
              if (rows.isNotEmpty()) {
                rowItem.bindRowItems(payload, request, title)
              } else {
                if (payload !is Recordings) {
                  styledContext.remove(result.key)
                }
              }
            }
          }

          sortRows()
        }
      is RowsViewModel.WatchNextItems -> {
        // The show-more card carries a copy of the request set to the watch_next type with mixed
        // output.
        val rq = result.request.copy(requestType = "watch_next", outputType = OutputType.MIXED)
        val watchNextItems = payload
        val items = watchNextItems.items.map { Content(it) }.let {
          // More than 15 items keep the first 15 plus a show-more card, so 20 items give 16
          // entries.
          if (it.size > 15) it.take(15) + ShowMoreContentItem(rq) else it
        }

        val currentRow = styledContext[result.key]
        var itemsHandled = false
        // An existing row is replaced or, if the list is empty, removed; itemsHandled stops the
        // branch below from adding a second row.
        if (currentRow != null) {
          if (items.isNotEmpty()) {
            with(currentRow.adapter as ArrayObjectAdapter) {
              setItems(items, ItemDiffCallbacks.CONTENT_DIFF)
            }
            itemsHandled = true
          } else {
            styledContext.remove(result.key)
            itemsHandled = true
          }
        }

        if (!itemsHandled && items.isNotEmpty()) {
          val activity = requireActivity()
          // Its callback opens the watch-next action dialog for the chosen card.
          val presenterSelector = ContentPresenterSelector(activity, OutputType.MIXED, result.request.isMixedWithTvGuideTemplate, false, true, true, CardSize.Medium).apply {
            callback = ContentPresenterSelector.Callback { item, _ -> watchNextHelper.showActionDialog(item) }
          }
          val presenter = presenterSelector
          val adapter = ArrayObjectAdapter(presenter)
          with(adapter) {
            setItems(items, ItemDiffCallbacks.CONTENT_DIFF)
            CardListRow(RowHeaderItem(result.request.label, 0), this).apply {
              odpPosition = result.priority
              isWatchNext = true
            }.let {
              styledContext[result.key] = it
            }
          }
        }
        sortRows()
      }
      is RowsViewModel.ConfigShortcutItems, is RowsViewModel.ShortcutItems -> {
        // The else branch cannot be reached, because the outer when already limits the payload to
        // these two types.
        val items = when(payload) {
          is RowsViewModel.ConfigShortcutItems -> payload.items
          is RowsViewModel.ShortcutItems -> payload.items
          else -> emptyList()
        }
        val currentRow = styledContext[result.key]
        var itemsHandled = false
        if (currentRow != null) {
          if (items.isNotEmpty()) {
            with(currentRow.adapter as ArrayObjectAdapter) {
              setItems(items, ItemDiffCallbacks.SHORTCUT_DIFF)
            }

          } else {
            styledContext.remove(result.key)
          }
          // Set after both an update and a removal, so an emptied row is not built again below.
          itemsHandled = true
        }
        if (!itemsHandled && items.isNotEmpty()) {
          with(ArrayObjectAdapter(ShortcutPresenter(requireContext()))) {
            setItems(items, ItemDiffCallbacks.SHORTCUT_DIFF)
            CardListRow(RowHeaderItem(result.request.label, 0), this).apply {
              odpPosition = result.priority
              isShortcut = true
            }.let {
              styledContext[result.key] = it
            }
          }
        }
        sortRows()
      }
      is RowsViewModel.AppItems -> {
        // Unlike the other branches, an empty app list neither removes an existing row nor stops a
        // new, empty row from being added.
        val items = payload.items
        val wrapper = styledContext[result.key]
        if (wrapper != null) {
          (wrapper.adapter as ArrayObjectAdapter).setCappedItems(items)
        } else {
          val appPresenter = AppPresenter(requireContext()).apply {
            // A click starts the app through resultLauncher, so the background is reloaded when
            // the user returns.
            onItemClicked = { app ->
              pendingApp = app
              resultLauncher.launch(app.intent)
            }
            // A long click opens the action dialog with the package name; its result is handled in
            // resultLauncher.
            onItemLongClicked = { app ->
              pendingApp = app
              resultLauncher.launch(Intent(context, AppActionDialogActivity::class.java).putExtra("packageName", app.packageName))
            }
          }
          with(ArrayObjectAdapter(appPresenter)) {
            setCappedItems(items)
            CardListRow(RowHeaderItem(getString(R.string.ExternalAppsTitle), 0), this).apply {
              odpPosition = result.priority
              isApps = true
            }.let {
              styledContext[result.key] = it
            }
          }
        }
        sortRows()
      }
      is RowsViewModel.ContentItems -> {
        val row = styledContext[result.key]
        val priority = result.priority
        // An existing fallback row is only realigned; the new payload is not bound to it and the
        // rows are not sorted again.
        if (row != null) {
          // The fallback grid counts as on top while its first line is selected
          val onTop = findFallbackRow()?.gridView?.let { it.grid.selectedPosition / 6 == 0 } ?: true
          applyWindowAlignment(priority, onTop)
        } else {
          // The presenter calls back into applyWindowAlignment when its grid moves between its top
          // line and the lines below, and reloads the background on show-more.
          val adapterPresenter = FallbackFlow(
            dispatch = { onTop: Boolean -> applyWindowAlignment(result.priority, onTop) },
            showMore = { applyBackground() }
          )
          // The whole payload is the single item of the fallback row
          with(ArrayObjectAdapter(adapterPresenter)) {
            // A null diff callback, so the single entry is replaced without comparing it to the
            // old one.
            setItems(listOf(payload), null)
            CardListRow(RowHeaderItem(getString(R.string.FallbackTvChannelsTitle), 0), this).apply {
              this.odpPosition = priority
              isFallback = true
            }.let {
              styledContext[result.key] = it
            }
          }
          sortRows()
        }
      }
    }
  }

  /**
   * An empty URL does nothing. The top card list row gets the promo background, zoomed only while
   * alignmentState has focus; every other row gets the resource background.
   */
  fun applyBackground() {
    backgroundUrl.takeUnless { it.isEmpty() }?.apply {
      if (isTopCardListRow()) {
        if (alignmentState.hasFocus)
          backgroundController?.loadBackground(this, BackgroundHelper.BackgroundSource.PROMOVIEW)
        else
          backgroundController?.loadBackground(this, BackgroundHelper.BackgroundSource.PROMOVIEW_NO_ZOOM)
      }
      else
        backgroundController?.loadResourceBackground(this)
    }
  }

  private fun sortRows() {
    // The order comes from the shared comparator and the diff callback keeps unchanged rows in
    // place, so calling this after each change is enough.
    val sorted = rowsByKey.values.asSequence().sortedWith(AppUtils.getRowOrderComparator()).toList()
    with(rowsAdapter) {
      setItems(sorted, AppUtils.getRowsAdapterDiffCallback())
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Fails at attach time rather than at the first use of the parent.
    baseBrowseSupportFragment = parentFragment.let { fragment ->
      if (fragment is BrowseSupportFragment) fragment
      else throw IllegalStateException("Parent fragment needs to be of type BrowseFragment")
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    backgroundController = activity as? BackgroundHost
    // Must be set before onViewCreated calls startLoading, so the view model knows which page to
    // load.
    viewModel.startParams = arguments?.getParcelable<StartParams>(KEY_START_PARAMS)

    rowsAdapter = ArrayObjectAdapter(ContentRowsPresenter())
    adapter = rowsAdapter

    onItemViewClickedListener = itemClickListener
    onItemViewSelectedListener = itemSelectedListener

    // Tells the host browse fragment that this page has its adapter.
    mainFragmentAdapter.fragmentHost?.notifyDataReady(mainFragmentAdapter)
  }

  override fun onDestroy() {
    super.onDestroy()
    Logger.d("UI: RowsFragment onDestroy: N1: ${viewModel.startParams?.n1Title} N2: ${viewModel.startParams?.n2Title}")
  }

  override fun onResume() {
    super.onResume()
    Logger.d("UI: RowsFragment onResume: N1: ${viewModel.startParams?.n1Title} N2: ${viewModel.startParams?.n2Title}")
    applyBackground()

    val viewModel = viewModel
    // Reloads on resume only when the last refresh is older than the view model's cache duration.
    if (System.currentTimeMillis() - viewModel.lastRefreshTime > RowsViewModel.CACHE_DURATION_MILLIS) {
      viewModel.startLoading()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Logger.d("UI: RowsFragment onViewCreated: N1: ${viewModel.startParams?.n1Title} N2: ${viewModel.startParams?.n2Title}")

    // Stays visible until handleRowResult finds rows or an empty result list.
    baseBrowseSupportFragment.progressBarManager.show()
    val stateFlow = (parentFragment as? MainBrowseFragment)?.stateFlow
    if (stateFlow != null) {
      stateFlow.collectWithLifecycle(viewLifecycleOwner) { status ->
        alignmentState = status
        // Gaining focus resets the grid to its first row and the fallback grid to its first item.
        verticalGridView?.takeIf { status.hasFocus }?.apply {
          windowAlignmentOffset = rowAlignmentOffset
          selectedPosition = 0
          findFallbackRow()?.gridView?.grid?.selectedPosition = 0
        }
        if (verticalGridView?.hasFocus() == true) {
          verticalGridView?.windowAlignmentOffset = rowAlignmentOffset
        }
        // Retranslates only once a positive topTranslation has been set.
        if (topTranslation > 0f) {
          translateRows(selectedPosition)
        }
        applyBackground()
      }
    } else {
      // Without a parent flow, the banner branches of computeTranslationY can never apply.
      alignmentState = alignmentState.copy(hasBanner = false, topLimit = 0)
    }

    // With no item animator, rows added or removed by sortRows appear at once.
    verticalGridView?.itemAnimator = null

    // Tells the parent whether the first row is selected
    verticalGridView?.addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
      private val browseMainFragment = parentFragment as? MainBrowseFragment

      override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
        if (child != null) {
          browseMainFragment?.notifyVisibilityChanged(position == 0)
        }
      }
    })

    // Shared by every progressive collection started for this view.
    val scope = SingleRunningScope(viewLifecycleOwner.lifecycleScope)
    // Each list is first reduced to unseen results and then collected only while the fragment is
    // at least started.
    viewModel.results
      .keepTrackOfHandledResults()
      .filter { lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
      .collectWithLifecycle(viewLifecycleOwner) { list ->
        handleRowResult(list, scope)
      }

    viewModel.startLoading()
  }

  /**
   * Passes on only the results that were not handled before
   */
  private fun Flow<List<RowsViewModel.ContentResult>>.keepTrackOfHandledResults(): Flow<List<RowsViewModel.ContentResult>> =
    LinkedHashSet<RowsViewModel.ContentResult>().let { handled ->
      map { list ->
        list.filter { it !in handled }.also { handled.addAll(it) }
      }
    }

  /**
   * Sets up each result in order, then updates the progress bar and focusability from the rows
   * that exist afterward.
   */
  private fun handleRowResult(list: List<RowsViewModel.ContentResult>, scope: SingleRunningScope) {
    Logger.d("UI: RowsFragment handleRowResult: N1: ${viewModel.startParams?.n1Title} N2: ${viewModel.startParams?.n2Title} count: ${list.size}")
    list.forEach { result ->
      setupRowResult(result, result.payload)
      // Further payloads of this result update its row while the fragment is resumed
      if (result is RowsViewModel.ContentResult.ProgressiveResult<*>) {
        // Later payloads are applied only while the fragment is resumed.
        result.flow
          .filter { lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
          .collectUniquelyWithLifecycle(scope, "Sling ${result.priority}", viewLifecycleOwner) { payload ->
            setupRowResult(result, payload)
          }
      }
    }
    val progressBarManager = baseBrowseSupportFragment.progressBarManager
    // The bar stays up only when results arrived but none produced a row; for example, a list made
    // only of EmptyRowCollection results.
    if (rowsByKey.isEmpty() && list.isNotEmpty()) {
      progressBarManager.show()
    } else {
      progressBarManager.hide()
    }
    // The grid takes focus once any row exists or any result has arrived.
    verticalGridView?.isFocusable = rowsByKey.isNotEmpty() || list.isNotEmpty()
  }

  companion object {
    private const val KEY_START_PARAMS = "KEY_START_PARAMS"

    /**
     * Stores the params under the key that onCreate reads back into the view model.
     */
    fun newInstance(startParams: StartParams) = RowsFragment().apply {
      arguments = Bundle().apply { putParcelable(KEY_START_PARAMS, startParams) }
    }
  }
}
