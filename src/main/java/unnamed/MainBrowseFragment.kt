package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import dk.soltanex.torletro.tv.domain.model.odp.Navigation
import dk.torletro.ott.leanback.browse.content.RowsFragment
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsFragment
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsScreenArgs
import dk.torletro.ott.leanback.channels.page.ChannelsFragment
import dk.torletro.ott.leanback.search.SearchFragment
import dk.torletro.ott.leanback.util.background.BackgroundHelper
import dk.torletro.tracking.core.PageViewTrackerEvent
import kotlinx.coroutines.flow.StateFlowImpl
import org.koin.android.ext.android.get

/**
 * Browse screen whose header rows are built from the navigation items. The page behind each header
 * is created by HeaderFragmentFactory.
 */
class MainBrowseFragment : qq(), BrowseContentView {

    @JvmField
    val navigationProvider: NavigationRepository = get()
    @JvmField
    var rowsAdapter: gg? = null
    @JvmField
    var stateFlow: kotlinx.coroutines.flow.StateFlow<TopBarStatus>? = null
    @JvmField
    var viewProvider: (() -> View)? = null
    @JvmField
    var hiddenView: View? = null
    @JvmField
    var searchFragment: SearchFragment? = null
    @JvmField
    var onSearchQueryChanged: ((String) -> Unit)? = null
    @JvmField
    var onRowsVisibilityChanged: ((Boolean) -> Unit)? = null
    @JvmField
    val eventTracker: Logger3 = get()


    /**
     * The guid stored here is what selectNavigation and HeaderFragmentFactory match on. This does
     * nothing while rowsAdapter is still null.
     */
    fun addHeader(navigation: Navigation) {
        val header = AppHeaderItem(navigation.title, navigation.guid)
        rowsAdapter?.f((p73(header)))
    }

    fun notifyVisibilityChanged(isVisible: Boolean) {
        onRowsVisibilityChanged?.invoke(isVisible)
    }

    /* ---------------------------------------------------------------------- */
    /* Lifecycle                                                              */
    /* ---------------------------------------------------------------------- */

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        l1 = false
        q0.d(m0)

        // Get the navigation items from the provider
        val navigationItems = navigationProvider.getNavigationItems()

        val userSettings = navigationProvider.isSignedIn()
        eventTracker.track(PageViewTrackerEvent.Toggle(userSettings))

        rowsAdapter = gg(androidx.leanback.widget.u(2))
        H0(rowsAdapter)
        X0?.x0(null)

        // The front page matches either of two guids and is always added first. The other items
        // keep their order. If none matches, the list is added unchanged.
        val frontPageIndex = navigationItems.find {
            it.guid == "FRONT_PAGE" || it.guid == "8dec211b-ec97-4a1c-b63b-021f6f514a78"
        }

        if (frontPageIndex != null) {
            addHeader(frontPageIndex)
            // Filtering uses equality, so any other item equal to the front page is dropped as
            // well.
            val toAdd = navigationItems.filter { it != frontPageIndex }
            toAdd.forEach(::addHeader)
        } else {
            navigationItems.forEach(::addHeader)
        }

        q0.d(n0)
        // The factory is keyed by the p73 row class, so every header added above gets its page
        // from it.
        val factory = HeaderFragmentFactory(navigationItems)
        U0.a[p73::class.java] = factory
    }

    override fun setStateFlow(stateFlow: StateFlowImpl<TopBarStatus>) {
        this.stateFlow = stateFlow
    }

    /**
     * Attaches rowsAdapter again after h0 detached it.
     */
    override fun g0() {
        super.g0()
        H0(rowsAdapter)
        X0?.x0(null)
    }

    override fun setViewProvider(viewProvider: () -> View) {
        this.viewProvider = viewProvider
    }

    override fun h0() {
        super.h0()
        // Detaches the adapter; g0 attaches it again.
        H0(null)
        X0?.x0(null)
    }

    override fun setVisibilityListener(listener: (Boolean) -> Unit) {
        this.onRowsVisibilityChanged = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        J0(2)

        hiddenView = view.findViewById(R.id.browse_title_group)
        // The title group is shrunk to zero size, and its whole subtree is made unfocusable so
        // focus cannot land on it. A failure there is reported, not thrown.
        hiddenView?.layoutParams = FrameLayout.LayoutParams(0, 0)
        try {
            hiddenView?.let { clearFocusRecursively(it) }
        } catch (e: Exception) {
            CrashReporter.report(e)
        }
        // Resets the base fragment's private int field "j1" via reflection.
        val methodRestore = qq::class.java
            .getDeclaredField("j1")
            .apply { isAccessible = true }
        // getDeclaredField throws NoSuchFieldException if "j1" does not exist on qq. That
        // exception is not caught here.
        methodRestore.setInt(this, 0)
    }

    override fun setSearchQueryListener(listener: (String) -> Unit) {
        onSearchQueryChanged = listener
    }
    override fun getBrowseFragment(): MainBrowseFragment = this
    override fun selectNavigation(navId: String) {
        // Does nothing before onCreate has built the adapter. An unknown navId selects position 0.
        val rowsAdapter = rowsAdapter ?: return
        val index =
            rowsAdapter.indexOfFirst { item ->
                item is p73 &&
                        (item.a as? AppHeaderItem)?.guid == navId
            }
        r1.a(if (index < 0) 0 else index, 1, false)
    }

    /**
     * Returns null until setViewProvider has been called.
     */
    override fun s0(): View? = viewProvider?.invoke()

    override fun setSearchText(text: String) {
        searchFragment?.searchTextField?.text = text
    }

    override fun setActivityBackground(setTransparent: Boolean) {
        activity?.let {
            // Throws ClassCastException if the activity is not a BackgroundHost. Nothing happens
            // while the fragment is detached.
            val backgroundHost = it as BackgroundHost
            if (setTransparent) {
                backgroundHost.hideBackground()
            } else {
                backgroundHost.showBackground(BackgroundHelper.Background.DEFAULT.value)
            }
        }
    }

    /* ---------------------------------------------------------------------- */
    /* Child fragment factory                                                 */
    /* ---------------------------------------------------------------------- */

    inner class HeaderFragmentFactory(
        val navigations: List<Navigation>,
    ) : qq.m<Fragment>() {

        /**
         * Guids without their own branch get a RowsFragment. The channels and apps branches return
         * null when no navigation item has that guid.
         */
        override fun a(rowHeader: Any): Fragment? {
            val header = rowHeader as qy3
            val headerItem = header.a as AppHeaderItem
            val itemId = headerItem.guid
            val itemTitle = headerItem.a

                return when (itemId) {
                    "b2fd58216-0eee-41449-9445-c8f439ec1d6a" -> {
                        with(navigations.firstOrNull { it.guid == itemId }) {
                            this?.let {
                                ChannelsFragment.Factory.newInstance(it, true)
                            }
                        }
                    }
                    "13dca0d7-41b4-407e-af86-18c12aa4e237" -> {
                        SearchFragment().apply {
                            arguments = Bundle().apply {
                                putString("KET_TITLE", headerItem.title)
                            }
                            // The listener is copied at creation time, so a later
                            // setSearchQueryListener does not reach this fragment.
                            onQueryListener = onSearchQueryChanged
                            // Kept so that setSearchText can reach the text field.
                            searchFragment = this
                        }
                    }
                    "EXTERNAL_APPS" -> {
                        with(navigations.firstOrNull { it.guid == itemId }) {
                            this?.let {
                                AppsFragment.newInstance(AppsScreenArgs(itemTitle))
                            }
                        }
                    }
                    else -> {
                        val isFrontPage = itemId == "FRONT_PAGE" || itemId == "8dec211b-ec97-4a1c-b63b-021f6f514a78"
                        RowsFragment.newInstance(
                            RowsFragment.StartParams.GuidRequest(
                                rowPageGuid = itemId,
                                title = itemTitle,
                                homeFrontPage = isFrontPage,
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
    ) : pl1(title)

    /* ---------------------------------------------------------------------- */
    /* Static helper                                                          */
    /* ---------------------------------------------------------------------- */

    companion object {
        /**
         * Depth first: children are cleared before their parent, and every view in the subtree
         * loses focus, clickability and activation.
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
