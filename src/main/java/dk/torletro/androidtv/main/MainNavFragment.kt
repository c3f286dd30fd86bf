/*
 * Hosts the main navigation screen: a primary menu that picks what the embedded content fragment
 * shows, a secondary menu whose items open sidebars, a banner stack, a dimming overlay and a top
 * menu group. View-model state fills both menus; focus changes then decide overlay, banner and
 * menu visibility through onGlobalFocusChanged, updateOverlayVisibility, setOverlayVisible and
 * setMenuItemsVisible. The back callback and, on TV, the HOME key steer selection back to the
 * front-page item. All view work goes through the nullable binding and controllers, which exist
 * only between onViewCreated and onDestroyView, so late callbacks do nothing.
 */
package dk.torletro.androidtv.main

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.coroutine.DebounceTimer
import dk.soltanex.features.FeatureFlagsUpdateManager
import dk.torletro.androidtv.main.ui.banner.BannerViewManager
import dk.torletro.androidtv.main.ui.menu.image.ImageMenuItemView
import dk.torletro.androidtv.rcu.KeyFlowSource
import dk.torletro.androidtv.sidebar.SidebarAction
import dk.torletro.androidtv.sidebar.SidebarType
import dk.torletro.androidtv.sidebar.ui.UIEvent
import dk.torletro.subscriptions.SubscriptionUiInteractor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.ActionCallback
import unnamed.ActivityHook2
import unnamed.NotificationManager
import unnamed.CatalogRepository
import unnamed.ContentController
import unnamed.FeatureFlags
import unnamed.MainNavBinding
import unnamed.MainNavViewState.ViewStateLoaded
import unnamed.NavigationRouter
import unnamed.NavigationState
import unnamed.RenderController
import unnamed.ResetUserDataTVUseCase
import unnamed.SearchTextWatcher
import unnamed.TopBarStatus
import unnamed.dpToPx
import unnamed.guid2

class MainNavFragment : Fragment(), ViewTreeObserver.OnGlobalFocusChangeListener {

    companion object {
        /**
         * Converted from dp to pixels once, when the companion is first used, and public so other
         * classes can read the menu height.
         */
        val MENU_HEIGHT = 88.dpToPx()
        private val SIDEBAR_WIDTH = 224.dpToPx()
        private val BANNER_WIDTH = 384.dpToPx()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses a safe call and does
     * nothing after the view is gone.
     */
    var binding: MainNavBinding? = null
    private val viewModel by viewModel<MainNavViewModel>()
    /**
     * Resolved lazily with the host activity as a Koin parameter, so the first access must happen
     * while the fragment is attached or requireActivity throws.
     */
    private val menuRepository: NavigationRouter by inject { parametersOf(requireActivity()) }
    private val resourceProvider: CatalogRepository by inject()
    private val deviceCapabilities: FeatureFlags by inject()
    private val rcuKeyManagerProvider: KeyFlowSource by inject()
    private val activityNavigator: ActivityHook2 by inject()
    /**
     * This and the other two controllers below are built from the binding in onViewCreated, or on
     * a content change, and dropped in onDestroyView with it.
     */
    private var sidebarController: MainScreenController? = null
    private val bannerRepository: NotificationManager by inject()
    private val subscriptionRepository: RenderController by inject()
    private val subscriptionUiInteractor: SubscriptionUiInteractor by inject()
    private val sidebarRepository: ResetUserDataTVUseCase by inject()
    private val featureFlags: FeatureFlagsUpdateManager by inject()
    private var bannerController: BannerViewManager? = null
    var contentController: ContentController? = null

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when {
                // While shown, back moves focus to the primary menu, which also leaves an open
                // sidebar. If the menu already has focus, a first press reselects a front-page id
                // and a second press finishes the activity on non-TV devices only. On TV that
                // second press is still consumed.
                isVisible -> {
                    when {
                        isSidebarOpen() -> binding?.primaryMenuView?.requestFocus()
                        binding?.primaryMenuView?.hasFocus() == true -> {
                            if (binding?.primaryMenuView?.selectedItem?.guid2 != "FRONT_PAGE" && binding?.primaryMenuView?.selectedItem?.guid2 != "8dec211b-ec97-4a1c-b63b-021f6f514a78") {
                                binding?.primaryMenuView?.setSelected(
                                    "FRONT_PAGE",
                                    "8dec211b-ec97-4a1c-b63b-021f6f514a78"
                                )
                            } else if (!deviceCapabilities.isTv()) {
                                requireActivity().finish()
                            }
                        }
                        else -> binding?.primaryMenuView?.requestFocus()
                    }
                }
                isHidden -> {
                    // A hidden fragment gives the press to its back stack instead of handling menu
                    // focus.
                    parentFragmentManager.popBackStack()
                }
                else -> {
                    // Disabled before re-dispatching, so the repeated press goes to the next
                    // callback or the default handler and does not loop back here.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return MainNavBinding.inflate(inflater, container, false).let {
            binding = it
            it.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sidebarController = null
        bannerController = null
        contentController = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so focus changes reach this fragment only
        // while it is resumed.
        view?.viewTreeObserver?.removeOnGlobalFocusChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        view?.viewTreeObserver?.addOnGlobalFocusChangeListener(this)
        when {
            isSidebarOpen() -> {
                // An open sidebar is collapsed, and focus goes to the secondary menu on a later
                // frame through post, after the collapse has been applied.
                sidebarController?.setSidebarExpanded(false)
                binding?.primaryMenuView?.post { binding?.secondaryMenuView?.requestFocus() }
            }
            binding?.primaryMenuView?.hasFocus() != true -> {
                // When the primary menu lacks focus, the dim overlay is cleared and hasFocus is
                // set to true, the same value onGlobalFocusChanged writes when topBarView lacks
                // focus.
                setOverlayVisible(false)
                topBarStatus.value = topBarStatus.value.copy(hasFocus = true)
            }
        }
        viewModel.onResumed()
        activityNavigator.onActivityAttached(requireActivity())
    }

    /**
     * Shared top-bar state that the content controller receives through bind. onViewCreated,
     * onResume and onGlobalFocusChanged each copy it with one field changed.
     */
    private val topBarStatus = MutableStateFlow(TopBarStatus.DEFAULT)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        topBarStatus.value = topBarStatus.value.copy(hasBanner = false)

        sidebarController = binding?.let {
            MainScreenController(
                menuRepository,
                it.primaryMenuView,
                it.secondaryMenuView,
                it.sidebar.sidebarLayout,
                it.sidebar.sidebarOverlay,
                subscriptionUiInteractor,
                subscriptionRepository,
                sidebarRepository,
                featureFlags,
                parentFragmentManager
            )
        }

        bannerController = binding?.let {
            BannerViewManager(
                it.bannerStackView,
                it.bannerCollapsedView,
                bannerRepository,
                menuRepository,
                resourceProvider.getDeviceClass(),
            )
        }

        // Collected only while the view is at least STARTED. The equality checks below rebuild a
        // menu only when its list differs from the models it already shows.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            ).collect { state ->
                if (state is ViewStateLoaded) {
                    // Comparison uses the lists' equals, so a re-emitted equal list keeps the
                    // current content controller and fragment.
                    if (state.content.primary != binding?.primaryMenuView?.dataModels) {

                        // Resolved from Koin on each primary-list change and stored before the
                        // menu callbacks below read it.
                        val controller = get<ContentController>()
                        contentController = controller
                        controller.bind(topBarStatus)
                        controller.onFocusExit {
                            binding?.primaryMenuView
                        }
                        parentFragmentManager.commit {
                            replace(R.id.contentFragment, controller.fragment)
                        }

                        val items = state.content.primary
                        binding?.let {

                            // For items [SEARCH, FRONT_PAGE, MOVIES] this gives 1. With no
                            // front-page id it gives -1, so default focus falls back to index 0.
                            val customHomeIndex = items.indexOfFirst { menuItem ->
                                menuItem.guid2 == "FRONT_PAGE" || menuItem.guid2 == "8dec211b-ec97-4a1c-b63b-021f6f514a78"
                            }
                            it.primaryMenuView.defaultFocusedChild =
                                if (customHomeIndex >= 0)
                                    customHomeIndex
                                else
                                    0

                            it.primaryMenuView.setDataModel(items)
                            // Posted so the sidebar root asks for focus only after the menu has
                            // laid out its new items.
                            it.primaryMenuView.post {
                                it.sidebar.root.requestFocus()
                            }
                            it.primaryMenuView.findSearchItem()?.addTextChangedListener(
                                SearchTextWatcher(this@MainNavFragment)
                            )
                            it.primaryMenuView.focusChangedCallback = {
                                updateOverlayVisibility()
                            }
                            // Focus changes pass through a 200 ms DebounceTimer before the item is
                            // selected. It runs on the fragment's lifecycleScope, not the view's.
                            val debounceTimer = DebounceTimer(lifecycleScope, 200L)
                            it.primaryMenuView.itemFocusChangedCallback = { menuItem, hasFocus ->
                                if (hasFocus) {
                                    debounceTimer.action {
                                        contentController?.select(menuItem.guid2)
                                    }
                                }
                            }
                            // Each navigation reported by the content controller puts the primary
                            // menu back on a front-page id.
                            contentController?.onNavigated {
                                it.primaryMenuView.setSelected("FRONT_PAGE", "8dec211b-ec97-4a1c-b63b-021f6f514a78")
                            }
                            // The top menu group is shown only once the content reports ready.
                            contentController?.onReady {
                                setMenuItemsVisible(true)
                            }
                        }
                    }

                    if (state.content.secondary != binding?.secondaryMenuView?.dataModels) {

                        binding?.let {

                            it.secondaryMenuView.setDataModel(state.content.secondary)
                            sidebarController?.let { controller ->
                                controller.menuItems = state.content.secondary
                                // Each item's guid2 must equal a SidebarType name, or valueOf
                                // throws IllegalArgumentException. The index given to
                                // ActionCallback ties each sidebar to its menu position, which
                                // openSidebar later matches with indexOf.
                                state.content.secondary.forEachIndexed { index, menuItem ->
                                    val sidebarType: SidebarType = menuItem.guid2.let(SidebarType::valueOf)
                                    controller.sidebarFragment.addSidebar(sidebarType, ActionCallback(controller, index))
                                }
                            }
                            // Every focus change on a secondary item opens that item's sidebar,
                            // whether the item gained or lost focus.
                            it.secondaryMenuView.itemFocusChangedCallback = { menuItem, _ ->
                openSidebar(menuItem)
                updateOverlayVisibility()
            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // onStart runs each time flowWithLifecycle restarts collection, so the one-second wait
            // repeats every time the view returns to STARTED.
            viewModel.badgeState
                .onStart {
                    // Delay before the first badge update
                    delay(1_000)
                }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { avatarBadge ->
                    binding
                        ?.secondaryMenuView
                        ?.let { menuView ->
                            with(menuView) {
                                // Assumes child order matches model order. If no SETTINGS model
                                // exists, indexOfFirst gives -1, getChildAt returns null, and the
                                // badge is skipped. A child of another type is skipped by the safe
                                // cast.
                                val avatarMenuItemView: ImageMenuItemView? = dataModels
                                    ?.indexOfFirst { it.guid2 == "SETTINGS" }
                                    ?.let { getChildAt(it) } as? ImageMenuItemView
                                avatarMenuItemView?.avatarBadge = avatarBadge
                            }
                        }
                }
        }

        if (deviceCapabilities.isTv()) {
            // This collects on the view lifecycle, so it ends when the view is destroyed. The
            // RESUMED check is needed because flowWithLifecycle alone still passes
            // events while only STARTED.
            viewLifecycleOwner.lifecycleScope.launch {
                rcuKeyManagerProvider.firstKeyDowns()
                    .filter { it.keyCode == KeyEvent.KEYCODE_HOME && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .collect {
                        // HOME gives the same result as the back press on a non-front item: a
                        // front-page id is selected.
                        binding?.primaryMenuView?.setSelected(
                            "FRONT_PAGE",
                            "8dec211b-ec97-4a1c-b63b-021f6f514a78"
                        )
                    }
            }
        }
        val mainActivity = requireActivity()
        // Registered with the view lifecycle, so the callback is removed when the view is
        // destroyed and added again on the next onViewCreated.
        mainActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        binding?.daily?.setDateFormat("H:mm")

        binding?.let {
            // Moving down from the primary menu only refreshes the overlay, then returns null.
            it.primaryMenuView.downFocusSearch = {
                updateOverlayVisibility()
                null
            }
            // Both vertical focus searches from the banner stack return null.
            it.bannerStackView.upFocusSearch = { null }
            it.bannerStackView.downFocusSearch = { null }

            bannerController?.let { manager ->
                val onHasBannersChanged: (Boolean) -> Unit = { hasBanners -> manager.expanded = hasBanners }
                manager.onHasBannersChanged = onHasBannersChanged
                onHasBannersChanged(manager.getTopNotification() != null)
            }
        }

        // Runs after all callbacks are set, so early notifications reach a fully configured banner
        // manager.
        bannerController?.process(viewModel.notifications, viewLifecycleOwner)
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        // Posted because the search view's focus state is only settled after this callback
        // returns.
        if (newFocus == binding?.searchView) {
            view?.post { updateOverlayVisibility() }
        } else {
            // Only when the primary menu holds focus are the top menu group and the banner shown
            // in full. Losing focus does not hide them here.
            binding?.primaryMenuView?.hasFocus()?.takeIf { it }?.let {
                setMenuItemsVisible(true)
                bannerController?.expanded = true
            }
            // hasFocus in topBarStatus is the inverse of the top bar's focus. Focus entering the
            // top bar while a sidebar is open clears the secondary selection and collapses the
            // sidebar.
            binding?.topBarView?.hasFocus()?.let {
                topBarStatus.value = topBarStatus.value.copy(hasFocus = !it)
                updateOverlayVisibility()
                if (it && isSidebarOpen()) {
                    binding?.secondaryMenuView?.clearSelection()
                    sidebarController?.setSidebarExpanded(false)
                }
            }
        }
        bannerController?.let { bannerController ->
            val bannerStackHasFocus = binding?.bannerStackView?.hasFocus() == true
            // While login is active, the content top bar is forced visible whenever the banner is
            // expanded or the banner stack has focus.
            if (bannerController.isLoginActive() && (bannerController.expanded || bannerStackHasFocus)) {
                contentController?.setTopBarVisible(true)
            }
        }
    }

    fun updateOverlayVisibility() {
        val isLoginActive = bannerController?.isLoginActive() == true
        // The dim shows only when login is inactive and the top bar lacks focus. For example,
        // login inactive and focus in the menus gives visible = true, alpha 0.6.
        setOverlayVisible(!isLoginActive && binding?.topBarView?.hasFocus() != true)
    }

    fun setOverlayVisible(visible: Boolean) {
        val dim = binding?.dimView ?: return

        // The view's tag caches the last requested state, so repeated calls skip restarting the
        // animation. The first call always animates, since the tag starts null.
        if (dim.tag == visible) return
        dim.tag = visible

        dim.animate()
            .setDuration(250)
            .alpha(if (visible) 0.6f else 0.0f)
    }

    /**
     * Opens the sidebar of a secondary menu item: every sidebar is hidden and scrolled to the top,
     * then the item's own (matched by position) focuses its first item, fades in over 400 ms and
     * hears that it was switched to.
     */
    private fun openSidebar(menuItem: NavigationState) {
        // Without a controller, as after onDestroyView, nothing happens.
        val controller = sidebarController ?: return
        controller.setSidebarExpanded(true)
        val sidebars = controller.sidebarFragment.getSidebarViews()?.toList() ?: return
        sidebars.forEach { it.scrollToPosition(0); it.visibility = View.GONE }
        // indexOf uses equals against the list stored when the secondary menu was filled. An item
        // not found gives -1, so getOrNull returns null and the method stops, leaving the sidebar
        // expanded with every panel hidden.
        val view = sidebars.getOrNull(controller.menuItems.indexOf(menuItem)) ?: return
        (0 until view.childCount).map { view.getChildAt(it) }.firstOrNull { it.isFocusable }?.requestFocus()
        view.alpha = 0f
        // Visibility is set in the start action, so the panel becomes visible at alpha 0 and only
        // then fades in.
        view.animate().alpha(1f).setDuration(400L).withStartAction { view.visibility = View.VISIBLE }
        view.uiEvents.tryEmit(UIEvent.SwitchSidebar(SidebarAction.SwitchSidebar(view.sidebarType)))
    }

    /**
     * Reads a Boolean kept in the sidebar layout's tag. A missing tag or one of another type
     * counts as closed.
     */
    fun isSidebarOpen() = binding?.sidebar?.sidebarLayout?.tag as? Boolean ?: false

    fun setMenuItemsVisible(visible: Boolean) {
        val topMenuGroup = binding?.menuGroup ?: return

        // Same tag caching as setOverlayVisible, so a repeated state starts no new animation.
        if (topMenuGroup.tag == visible) return
        topMenuGroup.tag = visible

        // Ids are looked up in the fragment's view. Any id with no matching view is skipped.
        for (view in topMenuGroup.referencedIds.map { view?.findViewById<View>(it) }) {
            if (view == null) continue
            // Hiding slides each view up by the top bar's measured height while fading it out. For
            // a 120 px top bar that is translationY -120 and alpha 0. Showing returns it to 0 and
            // alpha 1 with the stronger deceleration factor of 5.
            view.animate()
                .setDuration(500)
                .setInterpolator(DecelerateInterpolator(if (visible) 5f else 1.5f))
                .translationY(if (visible) 0f else -binding!!.topBar.measuredHeight.toFloat())
                .alpha(if (visible) 1.0f else 0.0f)
        }
    }
}
