/*
 * Shows the channels page as a grid inside a leanback browse screen. It reads the page's request
 * list from NavigationRepository, loads every request through OdpClient and fills
 * ChannelPageAdapter with the results in request order. Loading starts once the view is started
 * and runs again when connectivity returns to Available or when the sorting screen returns
 * RESULT_OK. handleEvent routes clicks by channel type, and OdpClient is told about every click.
 * The grid layout manager's focus callback and the parent MainBrowseFragment's status flow share
 * focusedPosition, firstLayout and loadingState to shift the grid down while one of the first six
 * items has focus.
 */
package dk.torletro.ott.leanback.channels.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.TitleHelper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import dk.soltanex.coroutine.collectWithLifecycle
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.Channel
import dk.soltanex.torletro.tv.domain.model.odp.Navigation
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.soltanex.torletro.tv.domain.model.odp.isExternalApp
import dk.torletro.channelshop.ui.ChannelShopWebActivity
import dk.torletro.connectivity.ConnectivityListener
import dk.torletro.ott.leanback.api.odp.OdpClient
import dk.torletro.ott.leanback.api.odp.OdpDataSource
import dk.torletro.ott.leanback.browse.RowDetailsActivity
import dk.torletro.ott.leanback.browse.RowDetailsScreenArgs
import dk.torletro.ott.leanback.browse.content.RowsFragment
import dk.torletro.ott.leanback.channels.page.misc.ChannelActionDialogActivity
import dk.torletro.ott.leanback.channels.page.misc.ChannelsGridLayoutManager
import dk.torletro.ott.leanback.channels.sorting.ChannelSortingActivity
import dk.torletro.ott.leanback.util.background.BackgroundHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import unnamed.BackgroundHost
import unnamed.ChannelActionResultCallback
import unnamed.ChannelPageAdapter
import unnamed.ChannelGridRequest
import unnamed.ChannelPageHeaderDelegate
import unnamed.CompositeDelegate
import unnamed.ContentLauncher
import unnamed.DelegatesManager
import unnamed.SpacingItemDecoration
import unnamed.IndexedRequest
import unnamed.MainBrowseFragment
import unnamed.MovieInfoConsumer
import unnamed.NavigationRepository
import unnamed.SettingsViewModel
import unnamed.Initializer
import unnamed.TopBarStatus
import unnamed.launchExternalApp

class ChannelsFragment : Fragment(), BrowseSupportFragment.MainFragmentAdapterProvider,
    ViewTreeObserver.OnGlobalFocusChangeListener {
    private val viewModel: SettingsViewModel by viewModel()
    private val odpClient: OdpClient by inject()
    private val navigationRepository: NavigationRepository by inject()
    private val storeChecker: Initializer by inject(named("com.android.vending"))
    /**
     * Registered as a property initializer because registerForActivityResult has to be called
     * before the fragment is created; a RESULT_OK from the sorting screen reloads the grid.
     */
    internal val sortingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onSortingResult(it)
    }
    /**
     * True until the first call to updateGridTranslation, which then jumps to its offset without
     * animating.
     */
    private var firstLayout: Boolean = true

    /**
     * Latest status from the parent's stateFlow; its topLimit sets how far the grid is shifted
     * down.
     */
    private var loadingState: TopBarStatus = TopBarStatus.DEFAULT
    private val disposables = CompositeDisposable()

    /**
     * Returned from getMainFragmentAdapter so the hosting BrowseSupportFragment can drive this
     * page; onCreate notifies its host that data is ready.
     */
    private val holder = BrowseSupportFragment.MainFragmentAdapter(this)

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<ChannelsFragment> = holder
    private val connectivityListener: ConnectivityListener by inject()
    /**
     * Gets the answer from the long-press action dialog; selectedChannel is set before launch, so
     * it names the item the dialog was opened for.
     */
    private val defaultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChannelActionResultCallback(this))
    private lateinit var adapter: ChannelPageAdapter
    private lateinit var gridView: RecyclerView
    private lateinit var navigation: Navigation

    /**
     * Last grid position reported by the layout manager; restored when the parent status reports
     * focus.
     */
    private var focusedPosition = 0
    /**
     * Kept in step with the view's focus by onGlobalFocusChanged and reset when the view is
     * destroyed.
     */
    private var hasFocus: Boolean = false
    internal var selectedChannel: Channel? = null
    private var browseTransition: TitleHelper? = null
    private var backgroundController: BackgroundHost? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are only set by Factory.newInstance; without them this throws
        // IllegalArgumentException with the message below.
        val args = requireNotNull(arguments) {
            "Intent must contain channels_navigation extra!"
        }
        // The cast throws if the extra is absent, so the navigation extra is required along with
        // the bundle.
        navigation = args.getSerializable(EXTRA_NAVIGATION) as Navigation
        // The background colour is set only when the host activity implements
        // BackgroundHost. onPause clears it again.
        backgroundController = (activity as? BackgroundHost)?.also {
            it.showBackgroundColor(BackgroundHelper.BackgroundColor.PrimaryBackgroundColor.DEFAULT)
        }

        // No view exists yet, so this can only reach the parent's progress bar manager;
        // loadRequests hides it after a successful load.
        this.showProgress(true)

        // Release a callback queued on the holder, if any
        holder.fragmentHost?.notifyDataReady(holder)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.grid_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hasFocus = false
        view?.viewTreeObserver?.removeOnGlobalFocusChangeListener(this)
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Removing before adding keeps a single registration across repeated pause and resume
        // cycles.
        view?.viewTreeObserver?.removeOnGlobalFocusChangeListener(this)
        view?.viewTreeObserver?.addOnGlobalFocusChangeListener(this)
        backgroundController?.showBackgroundColor(BackgroundHelper.BackgroundColor.PrimaryBackgroundColor.DEFAULT)
    }

    override fun onPause() {
        super.onPause()
        backgroundController?.clearBackground()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing flag counts as not being the root page.
        val isRootPage = arguments?.getBoolean(IS_ROOT_PAGE, false) == true
        viewModel.trackPageView(navigation.title, isRootPage)

        // Stays null unless the parent is a MainBrowseFragment whose view and title group
        // (browse_title_group, the title view leanback installed) both exist.
        browseTransition = (parentFragment as? MainBrowseFragment)
            ?.takeIf { it.view != null && it.hiddenView != null }
            ?.let {
                TitleHelper(
                    it.view as? ViewGroup,
                    it.hiddenView
                )
            }

        gridView = view.findViewById(R.id.grid_container)

        val delegates = listOf(
            ChannelPageHeaderDelegate(),
            CompositeDelegate(
                onClick = {
                    handleEvent(it)
                },
                onFocus = {
                    selectedChannel = it
                },
                onLongClick = {
                    // Only "channel" items open the action dialog; its answer comes to
                    // ChannelActionResultCallback.
                    if (it.type == CHANNEL_TYPE_CHANNEL) {
                        selectedChannel = it
                        defaultLauncher.launch(
                            Intent(activity, ChannelActionDialogActivity::class.java).putExtra("label", it.title)
                        )
                    }
                }
            )
        )

        val delegatesManager = DelegatesManager()
        adapter = ChannelPageAdapter(
            delegatesManager
        )

        delegates.forEach {
            adapter.addDelegate(it)
        }

        // The first callback receives the focused position; positions 0 to 5 shift the grid down
        // and any later position moves it back to 0.
        val layoutManager =
            ChannelsGridLayoutManager(
                requireActivity(),
                adapter,
                { _: View, position: Int ->
                    updateGridTranslation(position <= 5)
                    focusedPosition = position
                },
                { _: View, _: Int -> null }
            )

        gridView.adapter = adapter
        gridView.layoutManager = layoutManager
        gridView.addItemDecoration(
            SpacingItemDecoration(resources.getDimension(R.dimen.horizontal_spacing).toInt())
        )

        // Load on the first status and again whenever the connection comes back
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Index 0 is the first status emitted, whatever its value, so the first load always
            // runs. After that, only a return to Available triggers a reload. Collection is
            // paused while the fragment is below STARTED.
            connectivityListener.statusFlow.collectIndexed { index, networkStatus ->
                if (index == 0 || networkStatus == ConnectivityListener.NetworkStatus.Available) {
                    loadRequests()
                }
            }
        }

        (parentFragment as? MainBrowseFragment)?.stateFlow?.also { state ->
            state.collectWithLifecycle(viewLifecycleOwner) {
                loadingState = it
                // When the status reports focus, the grid scrolls back to the item that last had
                // focus and its offset is applied again for that position.
                if (::gridView.isInitialized) {
                    if (it.hasFocus) gridView.scrollToPosition(
                        focusedPosition
                    )
                    updateGridTranslation(focusedPosition <= 5)
                }
            }
        }
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        hasFocus = view?.hasFocus() ?: false
    }

    /**
     * Only the listed types do anything; every other type, and any event guid not matched below,
     * falls through to Unit, yet the click is still reported on the last line.
     */
    private fun handleEvent(channel: Channel) {
        when (channel.type) {
            CHANNEL_TYPE_PACKAGE, CHANNEL_TYPE_APP -> {
                // External apps need a non-null action; requireNotNull throws if a channel flagged
                // as external has none.
                if (channel.isExternalApp) {
                    activity?.let { activity ->
                        launchExternalApp(activity, requireNotNull(channel.action))
                    }
                } else if (channel.channelPageRequest.requests.isNotEmpty()) {
                    openRows(channel)
                }
            }
            CHANNEL_TYPE_BARKER -> {
                // The movie info is fetched asynchronously and handed to MovieInfoConsumer when
                // the call completes.
                get<OdpDataSource>().getMovieInfo(channel.urlId)
                    .enqueue(MovieInfoConsumer(this))
            }
            CHANNEL_TYPE_CHANNEL -> openChannel(channel)
            CHANNEL_TYPE_EVENT -> when (channel.guid) {
                SORTING_EVENT -> {
                    val intent = Intent(activity, ChannelSortingActivity::class.java)
                    sortingLauncher.launch(intent)
                }
                CHANNEL_SHOP_EVENT -> activity?.let {
                    // hasAccess runs on the IO dispatcher and its answer is passed as the last
                    // argument of the shop launcher.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val isAvailable = viewModel.repository.hasAccess()
                        ChannelShopWebActivity.Launcher.start(
                            it,
                            false,
                            isAvailable
                        )
                    }
                }
                else -> Unit
            }
            else -> Unit
        }
        odpClient.channelClicked(channel.id)
    }

    /**
     * Each call adds a new subscription to disposables, and onDestroyView clears them all.
     */
    private suspend fun loadRequests() {
        val requests: List<Request> =
            navigationRepository.getPageNavigationItem(CHANNELS_GUID)?.requests.orEmpty()
        // Each request keeps its original position, so the rows are ordered by the navigation list
        // and not by which response arrives first.
        val indexedRequests: List<IndexedRequest> = requests.mapIndexed { index: Int, request: Request ->
            IndexedRequest(
                request,
                index
            )
        }

        val baseUrl: String = get(named(BASE_URL))

        // With no attached activity nothing is loaded and the adapter keeps its current items.
        activity?.let { activity ->
            disposables.add(
                Observable.fromIterable(indexedRequests)
                    .concatMapEager { indexedRequest: IndexedRequest ->
                        odpClient.loadRequestRx(indexedRequest.request, CHANNELS_GUID, baseUrl, false).toObservable()
                            .map { obj ->
                                ChannelGridRequest(
                                    obj,
                                    indexedRequest.index
                                )
                            }
                    }
                    .toSortedList { first, second -> first.index.compareTo(second.index) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { rows ->
                            adapter.items = rows.map { it.content }
                            adapter.notifyDataSetChanged()
                            showProgress(false)
                        },
                        { error ->
                            Toast.makeText(activity, error.localizedMessage.orEmpty(), Toast.LENGTH_SHORT).show()
                        }
                    )
            )
        }
    }

    /**
     * On RESULT_OK the block runs loadRequests each time the view lifecycle reaches RESUMED, and
     * the coroutine ends when the view is destroyed.
     */
    private fun onSortingResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                loadRequests()
            }
        }
    }

    /**
     * The offset is loadingState.topLimit times HEADER_WIDTH_FACTOR, so a topLimit of 100 gives
     * 70; the first call sets it directly and later calls animate to it over 200 ms.
     */
    private fun updateGridTranslation(shouldTranslate: Boolean) {
        if (firstLayout) {
            firstLayout = false
            if (::gridView.isInitialized) {
                gridView.apply {
                    translationY =
                        if (shouldTranslate) loadingState.topLimit * (HEADER_WIDTH_FACTOR) else 0f
                }
            }
        } else if (::gridView.isInitialized) {
            gridView.animate()?.apply {
                translationY(if (shouldTranslate) loadingState.topLimit * (HEADER_WIDTH_FACTOR) else 0f)
                interpolator = DecelerateInterpolator(1f)
                duration = 200L
                start()
            }
        }
    }

    /**
     * The parent's progress bar manager wins; the own layout's progressBar view is used only when
     * the parent is not a MainBrowseFragment or has no manager.
     */
    private fun showProgress(isVisible: Boolean) {
        (parentFragment as? MainBrowseFragment)?.progressBarManager?.also {
            if (isVisible) it.show() else it.hide()
        } ?: view?.findViewById<View>(R.id.progressBar)?.apply {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun openChannel(channel: Channel) {
        // Channels that allow archive open the rows screen like packages do; all others go to
        // ContentLauncher with their id and output type.
        if (channel.archiveAllowed) {
            openRows(channel)
        } else {
            ContentLauncher.launchDefault(
                requireActivity(),
                channel.id,
                channel.outputType,
                false
            )
        }
    }

    private fun openRows(channel: Channel) {
        // With viewModel.enabled the rows screen loads by the channel's page guid under the
        // channel title, otherwise it gets the request list directly under this page's navigation
        // title.
        val params = when (viewModel.enabled) {
            true -> RowsFragment.StartParams.GuidRequest(
                channel.channelPageRequest.guid,
                channel.title,
                ""
            )
            else -> RowsFragment.StartParams.ListRequest(
                channel.channelPageRequest.requests,
                navigation.title,
                ""
            )
        }
        Intent(activity, RowDetailsActivity::class.java).let { innerIntent ->
            innerIntent.putExtra(
                RowDetailsScreenArgs::class.java.name,
                RowDetailsScreenArgs(params, channel.title)
            )
            startActivity(innerIntent)
        }
    }

    object Factory {

        /**
         * The only shown way to set the arguments that onCreate requires.
         */
        fun newInstance(
            navigation: Navigation,
            isRootPage: Boolean
        ): ChannelsFragment {
            val fragment = ChannelsFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_NAVIGATION, navigation)
            args.putBoolean(IS_ROOT_PAGE, isRootPage)
            fragment.arguments = args
            return fragment
        }
    }

    private companion object {
        const val EXTRA_NAVIGATION = "channels_navigation"
        const val IS_ROOT_PAGE = "IS_ROOT_PAGE"
        const val BASE_URL = "baseUrl"

        /**
         * Page id used both to look up the navigation item and to tag every OdpClient request.
         */
        const val CHANNELS_GUID = "b2fd58216-0eee-41449-9445-c8f439ec1d6a"
        /**
         * Guids compared with channel.guid for event items in handleEvent.
         */
        const val SORTING_EVENT = "b2fd58216-0eee-4949-9445-c8f439ec1d6a"
        const val CHANNEL_SHOP_EVENT = "b2fd58216-0eee-44549-9445-c8f439ec1d6a"

        /**
         * Values compared with channel.type to choose the click handling.
         */
        const val CHANNEL_TYPE_BARKER = "barker"
        const val CHANNEL_TYPE_PACKAGE = "package"
        const val CHANNEL_TYPE_APP = "app"
        const val CHANNEL_TYPE_EVENT = "event"
        const val CHANNEL_TYPE_CHANNEL = "channel"

        /**
         * Fraction of the parent's topLimit used as the grid's downward offset.
         */
        const val HEADER_WIDTH_FACTOR = 0.7f
    }

}
