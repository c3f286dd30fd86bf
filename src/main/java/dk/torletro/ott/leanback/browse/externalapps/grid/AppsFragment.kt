/*
 * Shows a grid of launchable apps, either as a standalone screen or as a content page inside
 * MainBrowseFragment. onCreate reads AppsScreenArgs, and onViewCreated wires the grid, its layout
 * manager, the back callback and the observer on appsResult. Each onResume asks the view model to
 * load data, and the resulting states fill the adapter. AppsLoaded can also reopen edit mode for
 * the app named by appKey. Edit mode is entered through the action dialog's result and left
 * through a click or Back, and leaving it saves the adapter's order. Inside MainBrowseFragment,
 * the parent's stateFlow drives the grid's top padding.
 */
package dk.torletro.ott.leanback.browse.externalapps.grid

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.util.background.BackgroundHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppItem
import unnamed.AppsAdapter
import unnamed.AppsScrollListener
import unnamed.BackgroundHost
import unnamed.FragmentAppsDetailsBinding
import unnamed.MainBrowseFragment
import unnamed.SpacingItemDecoration
import unnamed.TopBarStatus
import unnamed.setTopPadding
import unnamed.setupTopBarScroll

class AppsFragment : Fragment(), BrowseSupportFragment.MainFragmentAdapterProvider {

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated relies on this with
     * binding!!.
     */
    internal var binding: FragmentAppsDetailsBinding? = null

    private lateinit var rootView: View
    internal lateinit var gridView: RecyclerView
    private lateinit var adapter: AppsAdapter
    /**
     * Set in onAttach only when the parent is a MainBrowseFragment; null means standalone, which
     * shows the title label and skips updateUiState.
     */
    internal var mainBrowseFragment: MainBrowseFragment? = null
    private var backgroundHost: BackgroundHost? = null
    private lateinit var n1Title: String

    /**
     * Package name of an app whose edit mode should reopen; passed to loadData and matched against
     * each card's package name.
     */
    private var appKey: String? = null
    /**
     * Flipped only by toggleEditMode; the layout manager's callbacks, openApp and the back
     * callback's initial state read it.
     */
    private var editMode = false
    private var selectedCardView: View? = null
    private var focusItem: AppItem? = null
    /**
     * Must be assigned before the dialog result handler or toggleEditMode reads it;
     * showAppActions, editAppItem and the AppsLoaded branch assign it.
     */
    private lateinit var selectedAppItem: AppItem
    private var paddingAnimator: ValueAnimator? = null

    /**
     * Last padding requested through applyTopPadding, which returns early when asked for the same
     * value again.
     */
    private var topPadding: Int = 0
    private var columnCount: Int = 6
    /**
     * Holds args.editEnabled; while false, showAppActions launches nothing.
     */
    private var showTitle: Boolean = true
    /**
     * Stays -1 until an item is selected; passed to updateEditCard as the edited card's position.
     */
    private var selectedPosition: Int = -1
    /**
     * Replaced by each state from the parent's flow; onViewCreated reads its topLimit before
     * collection starts, so the first view gets DEFAULT's limit.
     */
    private var scrollState: TopBarStatus = TopBarStatus.DEFAULT

    private val lifecycleHelper = BrowseSupportFragment.MainFragmentAdapter(this)

    private val viewModel: AppsViewModel by viewModel()

    /**
     * The action dialog's choice for selectedAppItem: 1 moves it (edit mode), 2 opens it, 3 opens
     * its store page.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // A missing "action" extra yields -1, which matches no branch.
            when (it.data?.getIntExtra("action", -1)) {
                1 -> editAppItem(selectedAppItem)
                2 -> context?.startActivity(selectedAppItem.resolveIntent(false))
                3 -> context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + selectedAppItem.packageName)))
            }
        }
    }

    /**
     * Created enabled, but onViewCreated sets it to editMode before registering. Back then leaves
     * edit mode for focusItem, which also saves the order; with no focusItem it does nothing.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            focusItem?.let {
                toggleEditMode(it)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        if (parent is MainBrowseFragment) {
            mainBrowseFragment = parent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both checks throw IllegalStateException; newInstance stores the args under the same
        // class-name key.
        val bundle = arguments ?: error("Missing expected arguments")
        val args = bundle.getParcelable<AppsScreenArgs>(AppsScreenArgs::class.java.name)
            ?: error("Arguments bundle does not contain screen arguments, key: ${AppsScreenArgs::class.java.name}")
        n1Title = args.n1Title
        columnCount = args.spanCount
        showTitle = args.editEnabled
        appKey = args.editAppItemPackageName
        lifecycleHelper.fragmentHost?.notifyDataReady(lifecycleHelper)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The local rootView shadows the field, which onViewCreated assigns.
        val rootView = inflater.inflate(R.layout.fragment_apps_details, container, false)
        val binding = FragmentAppsDetailsBinding.bind(rootView)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<AppsFragment> {
        return lifecycleHelper
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume; results arrive through the appsResult observer registered in
        // onViewCreated.
        viewModel.loadData(appKey)
        if (parentFragment !is MainBrowseFragment || viewModel.settings.isAuthenticated()) {
            backgroundHost?.showBackgroundColor(BackgroundHelper.BackgroundColor.PrimaryBackgroundColor.DEFAULT)
        }
    }

    override fun onPause() {
        super.onPause()
        backgroundHost?.clearBackground()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.trackPageView(n1Title)

        rootView = view
        rootView.apply {
            // Lets the root take focus so the listener below can pass it into the grid.
            this.isFocusable = true
        }
        gridView = rootView.findViewById(R.id.grid)
        // Stays hidden until an AppsLoaded state posts VISIBLE; AppsUpdated alone does not show
        // it.
        gridView.visibility = View.INVISIBLE

        val labelView = binding!!.title
        if (mainBrowseFragment == null) {
            labelView.visibility = View.VISIBLE
            labelView.text = getString(R.string.ExternalAppsTitle)
        } else {
            labelView.visibility = View.INVISIBLE
            labelView.text = ""
        }

        adapter = AppsAdapter(requireContext(), ::showAppActions, ::openApp)

        // Edit mode is read when each call comes, not at construction: while editing, focus stays
        // on the edited card (the adapter moves it) and child focus requests take the default scroll.
        val layoutManager = AppsGridLayoutManager(
            requireActivity(),
            columnCount,
            { _, _ -> !isInEditMode() },
            { focused, _ -> if (isInEditMode()) focused else null }
        )

        gridView.adapter = adapter
        gridView.layoutManager = layoutManager
        gridView.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimension(R.dimen.apps_gridview_padding).toInt(),
                resources.getDimension(R.dimen.apps_gridview_padding).toInt()
            )
        )
        val parentFragment = parentFragment
        if (parentFragment is MainBrowseFragment) {
            // The index reported by the scroll helper goes to the parent's onContentRowSelected.
            gridView.setupTopBarScroll(
                scrollState.topLimit,
            )
            { savedIndex: Int, force: Boolean ->
                parentFragment.onContentRowSelected(savedIndex)
            }
        }
        // When the root gains focus while the grid does not hold it, focus moves to the first
        // visible card.
        rootView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && gridView.childCount > 0 && !gridView.hasFocus()) {
                gridView.getChildAt(0).requestFocus()
            }
        }
        gridView.addOnScrollListener(AppsScrollListener(this))
        activity?.let { owner ->
            owner.onBackPressedDispatcher?.let { backDispatcher ->
                backCallback.isEnabled = editMode
                // Tied to viewLifecycleOwner, so the callback is removed when the view is
                // destroyed.
                backDispatcher.addCallback(viewLifecycleOwner, backCallback)
            }
        }

        viewModel.appsResult.observe(viewLifecycleOwner, ::handleAppsState)

        val activity1 = activity
        val host = if (activity1 is BackgroundHost) activity1 else null
        if (host != null) {
            // Standalone screens always set the default background. Inside MainBrowseFragment,
            // only while signed in.
            if (parentFragment !is MainBrowseFragment || viewModel.settings.isAuthenticated()) {
                host.showBackgroundColor(BackgroundHelper.BackgroundColor.PrimaryBackgroundColor.DEFAULT)
            }
        }

        // Kept for onResume and onPause; stays null when the activity is not a BackgroundHost.
        backgroundHost = host

        updateUiState()
    }

    private fun handleAppsState(state: AppsState) {
        when (state) {
            is AppsState.AppsUpdated -> {
                // Runs in the view's scope, so destroying the view cancels it. Each 500 ms pause
                // separates setting data, scrolling to the top and focusing; getChildAt(0) can
                // still be null, hence the safe call.
                viewLifecycleOwner.lifecycleScope.launch {
                    adapter.setData(state.appItems)
                    delay(500)
                    gridView.scrollToPosition(0)
                    delay(500)
                    gridView.getChildAt(0)?.requestFocus()
                }
            }

            is AppsState.AppsLoaded -> {
                adapter.setData(state.appItems)

                if (state.editAppItem != null) {
                    // Scroll to the app being edited and reopen its edit mode
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(500)
                        selectedPosition = state.editAppPosition
                        focusItem = state.editAppItem
                        selectedAppItem = state.editAppItem
                        gridView.scrollToPosition(state.editAppPosition)
                        delay(500)
                        // i runs from 0 through size inclusive. With 4 children, index 4 returns
                        // null from getChildAt, and the nullable cast and safe calls let the loop
                        // end at the break. Cards match on appKey, not on state.editAppItem.
                        var i = 0
                        val size = gridView.childCount
                        while (i >= 0) {
                            val cardView = gridView.getChildAt(i) as AppEditCardView?
                            if (cardView?.appItem?.packageName == appKey) {
                                selectedCardView = cardView
                                gridView.getChildAt(i).requestFocus()
                                toggleEditMode(selectedAppItem)
                            }
                            if (i == size) {
                                break
                            }
                            i++
                        }
                    }
                }
                // Posting defers the reveal until the pending layout pass has run.
                gridView.post { gridView.visibility = View.VISIBLE }
                // Tells the parent, when present, that this page has content.
                mainBrowseFragment?.contentLoadedCallback?.onContentLoaded()
            }
        }
    }

    private fun getColumnCount(): Int {
        return columnCount
    }

    private fun isInEditMode(): Boolean {
        return editMode
    }

    private fun applyTopPadding(paddingTopSize: Int, animated: Boolean) {
        // topPadding is updated even while the grid is uninitialized, so a later call with the
        // same value does nothing.
        if (topPadding == paddingTopSize) return
        topPadding = paddingTopSize
        if (::gridView.isInitialized && gridView.paddingTop != paddingTopSize) {
            if (animated) {
                paddingAnimator?.cancel()
                // Example: paddingTop 0 and a request for 120 animate 0 to 120 over 300 ms,
                // cancelling any earlier run so two animators never fight.
                val paddingAnim = ValueAnimator.ofInt(gridView.paddingTop, paddingTopSize)
                paddingAnim.addUpdateListener { animation ->
                    setTopPadding(animation.animatedValue as Int, gridView)
                }
                paddingAnim.interpolator = DecelerateInterpolator(1f)
                paddingAnim.duration = 300L
                paddingAnim.start()
                paddingAnimator = paddingAnim
            } else {
                setTopPadding(paddingTopSize, gridView)
            }
        }
    }

    private fun editAppItem(appItem: AppItem) {
        // The card and index come from the item itself, then edit mode toggles for it.
        selectedCardView = appItem.cardView
        selectedAppItem = appItem
        selectedPosition = appItem.viewIndex
        toggleEditMode(selectedAppItem)
    }

    private fun toggleEditMode(selectedItem: AppItem) {
        editMode = !editMode
        // Precondition: selectedCardView must be an AppEditCardView, or the cast throws. The card
        // toggled is selectedCardView, which may differ from selectedItem's card.
        val card = selectedCardView as AppEditCardView
        card.setEditMode(editMode)
        adapter.setEditMode(selectedItem, editMode)
        if (editMode) {
            focusItem = selectedItem
            // Passes the item count so the view model knows the range the edited card may move in.
            viewModel.updateEditCard(
                selectedCardView as AppEditCardView,
                selectedPosition,
                adapter.items.size
            )
            backCallback.isEnabled = true
        } else {
            // Leaving edit mode persists the adapter's current order.
            viewModel.saveData(adapter.items)
            backCallback.isEnabled = false
        }
    }

    /** A long press offers the app's actions, where editing is enabled; the dialog gets the package name. */
    private fun showAppActions(appItem: AppItem) {
        if (showTitle) {
            selectedAppItem = appItem
            activityLauncher.launch(Intent(context, AppActionDialogActivity::class.java).putExtra("packageName", appItem.packageName))
        }
    }

    private fun openApp(item: AppItem) {
        // In edit mode a click only leaves edit mode; nothing is launched or tracked.
        if (editMode) {
            toggleEditMode(item)
            return
        }
        viewModel.trackFunctionality(item.packageName)
        // Goes through activityLauncher, so whatever the launched app returns also reaches the
        // dialog result handler.
        activityLauncher.launch(item.resolveIntent(false))
    }

    private fun updateUiState() {
        val browseFragment = mainBrowseFragment
        // Only a MainBrowseFragment parent with a stateFlow drives padding; standalone screens
        // keep their layout padding.
        if (browseFragment == null) return
        val flow = browseFragment.stateFlow ?: return

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED, and restarts after each return to
            // STARTED.
            flow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                scrollState = it
                if (!::gridView.isInitialized) return@collect

                if (it.hasFocus) {
                    // A state with focus on the top bar returns the grid to its first item.
                    gridView.scrollToPosition(0)
                }
                applyTopPadding(it.topLimit, false)
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        fun newInstance(screenArgs: AppsScreenArgs) = AppsFragment().apply {
            // Stores the args under the key onCreate reads them from.
            arguments = Bundle().apply { putParcelable(AppsScreenArgs::class.java.name, screenArgs) }
        }
    }
}
