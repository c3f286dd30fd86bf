/*
 * Leanback browse screen that turns each navigation item into a PageRow, front page first, and
 * registers a factory that builds a page fragment for each row from the header's guid. The header
 * column and title group are hidden, so pages are chosen through select, which the host calls via
 * ContentController. The host also hands in the top bar state flow, callbacks and query text,
 * which the fragment keeps in fields and forwards to pages or the activity. The rows adapter is
 * detached in onStop and attached again in onStart.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.PageRow
import androidx.leanback.widget.Row
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.Navigation
import dk.torletro.ott.leanback.browse.content.RowsFragment
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsFragment
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsScreenArgs
import dk.torletro.ott.leanback.channels.page.ChannelsFragment
import dk.torletro.ott.leanback.search.SearchFragment
import dk.torletro.ott.leanback.util.background.BackgroundHelper
import dk.torletro.tracking.core.PageViewTrackerEvent
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.android.get

class MainBrowseFragment : BrowseSupportFragment(), ContentController {

    /**
     * Resolved through Koin when the fragment is constructed; onCreate reads the navigation items
     * and the signed-in flag from it.
     */
    @JvmField
    val navigationProvider: NavigationRepository = get()
    @JvmField
    var rowsAdapter: ArrayObjectAdapter? = null
    /**
     * Same flow as topBarStatus, exposed read-only; set only by bind.
     */
    @JvmField
    var stateFlow: kotlinx.coroutines.flow.StateFlow<TopBarStatus>? = null
    /**
     * Set by onFocusExit; getTitleView invokes it on every call.
     */
    @JvmField
    var viewProvider: (() -> View?)? = null
    /**
     * The title group, collapsed to 0 by 0 in onViewCreated.
     */
    @JvmField
    var hiddenView: View? = null
    /**
     * Points at the most recently created search page; updateQuery writes into it.
     */
    @JvmField
    var searchFragment: SearchFragment? = null
    /**
     * Copied into the search page when the factory creates it, so setSearchQueryListener must run
     * before that page is built for the page to get it.
     */
    @JvmField
    var onSearchQueryChanged: ((String) -> Unit)? = null
    @JvmField
    var onRowsVisibilityChanged: ((Boolean) -> Unit)? = null
    /**
     * Receives one page view toggle event per onCreate.
     */
    @JvmField
    val eventTracker: Logger3 = get()
    /**
     * Set by onReady; this class only stores it.
     */
    @JvmField
    var contentLoadedCallback: ContentLoadedCallback? = null
    /**
     * Mutable handle on the flow from bind, used by setTopBarVisible; null until bind.
     */
    private var topBarStatus: MutableStateFlow<TopBarStatus>? = null
    /**
     * Invoked by select only when the requested guid has no row.
     */
    private var onNavigatedCallback: (() -> Unit)? = null


    /**
     * The guid is kept in the header item so the factory and select can read it back; rows appear
     * in the order this is called.
     */
    fun addHeader(navigation: Navigation) {
        val header = AppHeaderItem(navigation.title, navigation.guid)
        rowsAdapter?.add(PageRow(header))
    }

    fun notifyVisibilityChanged(isVisible: Boolean) {
        onRowsVisibilityChanged?.invoke(isVisible)
    }

    /**
     * A content page (the search results) reports its selected row; the first row counts as on top.
     */
    fun onContentRowSelected(position: Int) {
        // Position 0 reports true, any other position, such as 3, reports false.
        notifyVisibilityChanged(position == 0)
    }

    /* ---------------------------------------------------------------------- */
    /* Lifecycle                                                              */
    /* ---------------------------------------------------------------------- */

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Scaling is turned off and the entrance transition prepared before any row is added;
        // startEntranceTransition runs once the rows exist.
        enableMainFragmentScaling(false)
        prepareEntranceTransition()

        // Get the navigation items from the provider
        val navigationItems = navigationProvider.getNavigationItems()

        // The signed-in flag goes out with the page view event.
        val userSettings = navigationProvider.isSignedIn()
        eventTracker.track(PageViewTrackerEvent.Toggle(userSettings))

        rowsAdapter = ArrayObjectAdapter(ListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM))
        adapter = rowsAdapter
        // Clearing the headers adapter leaves the header list empty; headers are hidden in
        // onViewCreated as well.
        headersSupportFragment?.adapter = null

        // Finds the first item whose guid is one of the two front page ids; the factory checks the
        // same two ids.
        val frontPageIndex = navigationItems.find {
            it.guid == "FRONT_PAGE" || it.guid == "8dec211b-ec97-4a1c-b63b-021f6f514a78"
        }

        // Front page first, then the rest in their original order: [A, F, B] becomes [F, A, B].
        // The filter drops every item equal to the front page item.
        if (frontPageIndex != null) {
            addHeader(frontPageIndex)
            val toAdd = navigationItems.filter { it != frontPageIndex }
            toAdd.forEach(::addHeader)
        } else {
            navigationItems.forEach(::addHeader)
        }

        startEntranceTransition()
        // The factory is keyed by the PageRow class, so every header added above gets its page
        // from it.
        val factory = HeaderFragmentFactory(navigationItems)
        // Registered after the rows exist; the registry asks this factory for a page whenever a
        // PageRow needs its fragment.
        mainFragmentRegistry.registerFragment(PageRow::class.java, factory)
    }

    /**
     * Must run before setTopBarVisible, which does nothing while topBarStatus is null.
     */
    override fun bind(topBarStatus: MutableStateFlow<TopBarStatus>) {
        this.stateFlow = topBarStatus
        this.topBarStatus = topBarStatus
    }

    /**
     * Attaches rowsAdapter again after onStop detached it.
     */
    override fun onStart() {
        super.onStart()
        adapter = rowsAdapter
        headersSupportFragment?.adapter = null
    }

    /**
     * Only stores the provider; it is not invoked here.
     */
    override fun onFocusExit(callback: () -> View?) {
        this.viewProvider = callback
    }

    override fun onStop() {
        super.onStop()
        // Detaches the adapter; onStart attaches it again.
        adapter = null
        headersSupportFragment?.adapter = null
    }

    fun setVisibilityListener(listener: (Boolean) -> Unit) {
        this.onRowsVisibilityChanged = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header column never shows, so a page is chosen only through select or focus within
        // the rows.
        headersState = HEADERS_HIDDEN

        // The title group gets zero size and its whole subtree loses focus, clickability and
        // activation so D-pad focus cannot land in it; any exception is reported and view setup
        // continues.
        hiddenView = view.findViewById(R.id.browse_title_group)
        hiddenView?.layoutParams = FrameLayout.LayoutParams(0, 0)
        try {
            hiddenView?.let { clearFocusRecursively(it) }
        } catch (e: Exception) {
            CrashReporter.report(e)
        }
        // Resets the base fragment's private int field "mContainerListMarginStart" via reflection.
        val methodRestore = BrowseSupportFragment::class.java
            .getDeclaredField("mContainerListMarginStart")
            .apply { isAccessible = true }
        // getDeclaredField throws NoSuchFieldException if the field does not exist on
        // BrowseSupportFragment. That exception is not caught here.
        methodRestore.setInt(this, 0)
    }

    fun setSearchQueryListener(listener: (String) -> Unit) {
        onSearchQueryChanged = listener
    }
    /**
     * Lets the host add this fragment through the ContentController interface.
     */
    override val fragment: Fragment
        get() = this
    override fun select(navId: String) {
        // Before onCreate there is no adapter, so nothing is selected and no callback fires.
        val rowsAdapter = rowsAdapter ?: return
        // Index of the first PageRow whose AppHeaderItem guid equals navId, or -1 when none
        // matches.
        val index =
            rowsAdapter.unmodifiableList<Any>().indexOfFirst { item ->
                item is PageRow &&
                        (item.headerItem as? AppHeaderItem)?.guid == navId
            }
        // An unknown navId gives -1 and selects position 0 without smooth scrolling; a match at 2
        // selects 2.
        setSelectedPosition(if (index < 0) 0 else index, false)
        // The fallback shows the front page (always the first header), so the menu is told.
        if (index < 0) onNavigatedCallback?.invoke()
    }

    override fun onNavigated(callback: () -> Unit) {
        onNavigatedCallback = callback
    }

    /**
     * Each call replaces the stored callback, wrapping the lambda in ContentLoadedCallback.
     */
    override fun onReady(callback: () -> Unit) {
        contentLoadedCallback = ContentLoadedCallback { callback() }
    }

    /**
     * The top bar shows when the content is scrolled to its top, which the pages do on hasFocus.
     */
    override fun setTopBarVisible(visible: Boolean) {
        // copy keeps every other field of the status and changes only hasFocus; does nothing
        // before bind.
        topBarStatus?.let { it.value = it.value.copy(hasFocus = visible) }
    }

    /**
     * Returns null until onFocusExit has been called.
     */
    override fun getTitleView(): View? = viewProvider?.invoke()

    override fun updateQuery(text: String) {
        // No effect until the factory has built the search page.
        searchFragment?.searchTextField?.text = text
    }

    override fun setVisible(setTransparent: Boolean) {
        // The activity must implement BackgroundHost or the cast throws; with no activity attached
        // nothing happens. true shows the transparent background, false the primary one.
        activity?.let {
            val backgroundHost = it as BackgroundHost
            if (setTransparent) {
                backgroundHost.showBackgroundColor(BackgroundHelper.BackgroundColor.TransparentBackgroundColor.DEFAULT)
            } else {
                backgroundHost.showBackgroundColor(BackgroundHelper.BackgroundColor.PrimaryBackgroundColor.DEFAULT)
            }
        }
    }

    /* ---------------------------------------------------------------------- */
    /* Child fragment factory                                                 */
    /* ---------------------------------------------------------------------- */

    inner class HeaderFragmentFactory(
        val navigations: List<Navigation>,
    ) : BrowseSupportFragment.FragmentFactory<Fragment>() {

        /**
         * The casts hold for rows made by addHeader; any other row or header type throws
         * ClassCastException.
         */
        override fun createFragment(rowHeader: Any): Fragment? {
            val header = rowHeader as Row
            val headerItem = header.headerItem as AppHeaderItem
            val itemId = headerItem.guid
            val itemTitle = headerItem.title

                // The header's guid picks the page type; unknown guids fall through to a content
                // rows page.
                return when (itemId) {
                    "b2fd58216-0eee-41449-9445-c8f439ec1d6a" -> {
                        // Returns null, so no page, when no navigation item carries this guid.
                        with(navigations.firstOrNull { it.guid == itemId }) {
                            this?.let {
                                ChannelsFragment.Factory.newInstance(it, true)
                            }
                        }
                    }
                    "13dca0d7-41b4-407e-af86-18c12aa4e237" -> {
                        // A new search page on each call: its title goes in the arguments, the
                        // current query listener is copied in, and searchFragment is repointed to
                        // it.
                        SearchFragment().apply {
                            arguments = Bundle().apply {
                                putString("KET_TITLE", headerItem.title)
                            }
                            onQueryListener = onSearchQueryChanged
                            searchFragment = this
                        }
                    }
                    "EXTERNAL_APPS" -> {
                        // The navigation lookup only checks presence; the apps page receives just
                        // the title.
                        with(navigations.firstOrNull { it.guid == itemId }) {
                            this?.let {
                                AppsFragment.newInstance(AppsScreenArgs(itemTitle))
                            }
                        }
                    }
                    else -> {
                        // Uses the same two front page ids as onCreate; both places must change
                        // together.
                        val isFrontPage = itemId == "FRONT_PAGE" || itemId == "8dec211b-ec97-4a1c-b63b-021f6f514a78"
                        RowsFragment.newInstance(
                            RowsFragment.StartParams.GuidRequest(
                                guid = itemId,
                                n1Title = itemTitle,
                                isStartPage = isFrontPage,
                                isRootPage = true,
                            )
                        )
                    }
                }

        }
    }

    /**
     * Simple header item.
     */
    data class AppHeaderItem(
        val title: String,
        val guid: String,
    ) : HeaderItem(title)

    /**
     * Told by a content page (the apps grid) once its content has loaded.
     */
    fun interface ContentLoadedCallback {
        /**
         * A fun interface, so onReady can pass a lambda.
         */
        fun onContentLoaded()
    }

    /* ---------------------------------------------------------------------- */
    /* Static helper                                                          */
    /* ---------------------------------------------------------------------- */

    companion object {
        /**
         * Depth-first: every child is handled before its parent, so the whole subtree ends up
         * unfocused, unfocusable, unclickable and not activated.
         */
        @JvmStatic
        fun clearFocusRecursively(root: View) {
            if (root is ViewGroup) {
                for (child in root.children) {
                    clearFocusRecursively(child)
                }
            }
            root.clearFocus()
            root.isClickable = false
            root.isFocusable = false
            root.isActivated = false
        }
    }
}
