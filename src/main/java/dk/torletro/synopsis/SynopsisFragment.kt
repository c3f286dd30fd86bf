/*
 * Runs a synopsis screen by wiring a hero row view to a view model in both directions. Events from
 * the row go to `viewModel.onEvent`. The view model's `state` flow is bound back into the row. Its
 * `action` flow is turned into side effects: navigation, playback, rental, dialogs, toasts and the
 * notification permission request. The row is created once per fragment instance and reused when
 * the view is recreated from the back stack. The initial load is posted only on a true first
 * creation, and results from the more-actions and season-selector destinations come back as events
 * posted once the view is started.
 */
package dk.torletro.synopsis

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dk.soltanex.asset.model.data.StreamableContent
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.features.torletro.TorleTroFeatureConfig
import dk.torletro.synopsis.ui.UIEvent
import dk.torletro.tracking.core.PageViewTrackerEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EventStateHolder
import unnamed.FeatureStore
import unnamed.FragmentLauncher
import unnamed.HeroRowView as HeroRow
import unnamed.Logger3
import unnamed.ActionStartMoreActionsFragmentArgs
import unnamed.PlatformProvider
import unnamed.PlaybackLauncher
import unnamed.SynopsisArgs
import unnamed.SynopsisNavDirections
import unnamed.SeasonSelectorArgs
import unnamed.InfoDialogHelper
import unnamed.ViewEvent
import unnamed.DefaultNavOptions
import unnamed.shareInScope
import unnamed.asHeroRowState
import unnamed.toast

@Suppress("ktlint:compose:vm-forwarding-check")
internal class SynopsisFragment : Fragment() {

    private val args: SynopsisArgs by navArgs()
    /**
     * This field outlives `onDestroyView` because it belongs to the fragment instance, not its
     * view, so returning from the back stack gets the same row with its bound state instead of a
     * new one.
     */
    private lateinit var synopsisView: HeroRow

    private val viewModel: EventStateHolder by viewModel<EventStateHolder>()
    private val platformProvider: PlatformProvider by inject()
    private val playbackLauncher: PlaybackLauncher by inject()
    private val rentMovieHandler: FragmentLauncher by inject()
    private val dialogHelper: InfoDialogHelper by inject()
    private val pageViewTracker: Logger3 by inject()
    private val featureToggles : FeatureStore by inject()

    /**
     * Set on every `onCreateView`: true only when the row was just created, false when it was
     * reused. `onViewCreated` reads it to decide whether to post the initial load.
     */
    private var firstCreation = false

    /**
     * Registered at construction because Activity Result launchers must be registered before the
     * fragment is created. It is handed to the rent flow, and its result callback does nothing
     * here.
     */
    private val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * Registered at construction like `intentLauncher`. The callback receives true only when the
     * user grants the permission, so a denial shows nothing.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // When the notification permission is granted show a toast message
            // This is only relevant for Android 13 and above
            if (it) Toast.makeText(context, R.string.SynopsisReminderCreatedTitle, Toast.LENGTH_LONG).show()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding happens in `onCreate`, before `onCreateView` asks the same provider to create
        // the row view.
        platformProvider.bindFragment(fragment = this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // For example, navigating to another synopsis and back destroys only the view, so this
        // branch returns the existing row's view and `firstCreation` becomes false.
        return if (::synopsisView.isInitialized) {
            firstCreation = false
            synopsisView.view
        } else {
            featureToggles.isEnabled(TorleTroFeatureConfig.NewNavigationApi)
            firstCreation = true
            // The new row is stored in `synopsisView` before returning, so `onViewCreated` can use
            // it straight away.
            platformProvider.createPlayerView(
                context = requireContext()
            ).also {
                synopsisView = it
            }
                .backgroundImage
        }
    }

    override fun onDestroy() {
        // Runs on fragment destruction rather than view destruction, so going forward to another
        // destination and back does not track a back navigation.
        pageViewTracker.track(PageViewTrackerEvent.BackNavigating)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Mark that this is not the first creation of composing screen (used to avoid load content again)
        outState.putBoolean(KEY_IS_SCREEN_ROTATED, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //Ensure status bar color is transparent for Synopsis, otherwise status bar will be black
        activity?.window?.statusBarColor = Color.TRANSPARENT
        // Published on the current back stack entry's saved state handle under "dynamicTitle",
        // where other code holding that entry can read it.
        findNavController().currentBackStackEntry?.savedStateHandle?.set("dynamicTitle", "Synopsis")

        // Collects only while the view is at least STARTED and stops with the view lifecycle
        // scope, so binding never targets a destroyed view.
        viewModel.state.flowWithLifecycle(
            lifecycle = viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.STARTED
        ).onEach { state ->
            synopsisView.bindDataModel(state.asHeroRowState())
        }.launchIn(viewLifecycleOwner.lifecycleScope)


        // Each action is handled once, while STARTED. Actions that only change state fall to the
        // final `else` branch.
        viewModel.action.shareInScope(viewLifecycleOwner.lifecycleScope).flowWithLifecycle(
            lifecycle = viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.STARTED
        ).onEach { action ->
            when (action) {
                is SynopsisAction.NavigateUp -> findNavController().navigateUp()

                is SynopsisAction.NavigateSynopsis -> {
                    // Opens another synopsis with the action's asset id, type and mode, using the
                    // shared default nav options.
                    findNavController().navigate(
                        SynopsisNavDirections(
                            action.assetId,
                            action.assetType
                        ).setSynopsisMode(action.synopsisMode),
                        DefaultNavOptions.options
                    )
                }

                is SynopsisAction.Play -> {
                    // Identical to `StartOver` except that `startOver` is false.
                    playbackLauncher.play(
                        context = requireContext(),
                        assetId = action.assetId,
                        channelId = action.channelId,
                        assetType = action.assetType,
                        startOver = false
                    )
                }

                is SynopsisAction.StartOver -> {
                    playbackLauncher.play(
                        context = requireContext(),
                        assetId = action.assetId,
                        channelId = action.channelId,
                        assetType = action.assetType,
                        startOver = true
                    )
                }

                is SynopsisAction.PlayTrailer -> {
                    playbackLauncher.playTrailer(
                        context = requireContext(),
                        assetId = action.assetId,
                        title = action.title,
                        subheader = action.subHeader,
                        backdrop = action.backdrop,
                        streamInfo = action.streamInfo
                    )
                }

                is SynopsisAction.NavigateExternalLink -> {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.link)))
                }

                is SynopsisAction.NavigateMoreActions -> {
                    // The listener is registered before navigating so the destination's result
                    // finds it. Registering again under the same key replaces the previous
                    // listener. A missing or non-`UIEvent` result yields null, and nothing is
                    // posted.
                    setFragmentResultListener(REQUEST_KEY_MORE_ACTIONS) { _: String, bundle: Bundle ->
                        val action = BundleCompat.getSerializable(bundle, RESULT_MORE_ACTIONS, UIEvent::class.java)
                        action?.postWhenStarted()
                    }

                    ActionStartMoreActionsFragmentArgs(action.dataModel).apply {
                        findNavController().navigate(this, DefaultNavOptions.options)
                    }
                }

                is SynopsisAction.NavigateSeasonSelector -> {
                    // Same pattern as more actions: the selected event is read from
                    // `RESULT_SEASON_SELECTOR` and sent to the view model once started.
                    setFragmentResultListener(REQUEST_KEY_SEASON_SELECTOR) { _: String, bundle: Bundle ->
                        val action = BundleCompat.getSerializable(bundle, RESULT_SEASON_SELECTOR, UIEvent::class.java)

                        action?.postWhenStarted()
                    }

                    SeasonSelectorArgs(
                        action.dataModel,
                        action.showYear,
                        action.channelId
                    ).apply {
                        // Unlike the other destinations, the season selector opens without
                        // DefaultNavOptions.options.
                        findNavController().navigate(this, null)
                    }
                }

                is SynopsisAction.Rent -> {

                    // The dialog goes into the activity's manager: the nav host's own manager takes
                    // only the graph's destinations (FragmentNavigator rejects other fragments).
                    rentMovieHandler.rentMovie(
                        context = requireContext(),
                        fragmentManager = requireActivity().supportFragmentManager,
                        launcher = intentLauncher,
                        assetId = action.assetId,
                        rentalSuccessTitle = getString(R.string.SynopsisRentMovieTitle),
                        rentalFailedTitle = getString(R.string.SynopsisRentMovieNotSupportedTitle)
                    )
                }

                is SynopsisAction.NotStreamable -> {
                    // Picks a title and subtitle pair by cause. For example, `GEO_BLOCKED` gives
                    // the geo-blocked strings, and any cause not listed gives the generic
                    // not-streamable pair.
                    val (title, message) = when (action.cause) {
                        StreamableContent.GEO_BLOCKED -> {
                            getString(R.string.SynopsisGeoBlockedTitle) to getString(
                                R.string.SynopsisGeoBlockedSubtitle
                            )
                        }

                        StreamableContent.NOT_IN_ARCHIVE -> {
                            getString(R.string.SynopsisNotInArchiveTitle) to getString(
                                R.string.SynopsisNotInArchiveSubtitle
                            )
                        }

                        StreamableContent.REQUIRED_SUBSCRIPTION -> {
                            getString(R.string.SynopsisRequiredSubscriptionTitle) to getString(
                                R.string.SynopsisRequiredSubscriptionSubtitle
                            )
                        }

                        else -> {
                            getString(R.string.SynopsisNotStreamableTitle) to getString(
                                R.string.SynopsisNotStreamableSubtitle
                            )
                        }
                    }

                    // Shown through the activity's fragment manager, like the rent dialog.
                    dialogHelper.showDialog(
                        context = context as Activity,
                        fragmentManager = requireActivity().supportFragmentManager,
                        title = title,
                        message = message
                    )
                }

                is SynopsisAction.TextMessage.Text -> {
                    // Plain text messages are shown as given. Resource messages are resolved with
                    // `getString` first.
                    requireContext().toast(action.message, Toast.LENGTH_SHORT)
                }
                is SynopsisAction.TextMessage.TextResource -> {
                    requireContext().toast(getString(action.messageResId), Toast.LENGTH_SHORT)
                }

                is SynopsisAction.SetReminder -> {
                    // On API 33 and above, posting notifications needs the runtime permission, so
                    // the confirmation toast waits for the launcher callback. Older versions show
                    // it at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val notificationPermission = Manifest.permission.POST_NOTIFICATIONS
                        // The request launches only while the fragment is attached to an activity.
                        if (this.activity != null) {
                            notificationPermissionLauncher.launch(notificationPermission)
                        }
                    } else {
                        Toast.makeText(context, R.string.SynopsisReminderCreatedTitle, Toast.LENGTH_LONG).show()
                    }
                }

                // The other actions (loading, buttons, favourite, recordings...) change the state only.
                else -> Unit
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Forwards every row event to the view model while STARTED. Results from the more-actions
        // and season-selector destinations are fed in separately through `postWhenStarted`.
        synopsisView.events.shareInScope(viewLifecycleOwner.lifecycleScope)
            .flowWithLifecycle(
                lifecycle = viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.STARTED
            ).onEach { event ->
                viewModel.onEvent(event)
            }.launchIn(viewLifecycleOwner.lifecycleScope)


        val arguments = args

        // Traces: on the first open, `firstCreation` is true and there is no bundle, so the load
        // is posted. After a back stack return, `firstCreation` is false, so nothing is posted.
        // After recreation from saved state, the bundle flag is true, so nothing is posted and
        // state comes from the existing view model.
        if (firstCreation && (savedInstanceState == null || !savedInstanceState.getBoolean(KEY_IS_SCREEN_ROTATED,false))) {
            SynopsisAction2.Load(
                SynopsisAction.LoadViewState(arguments.assetId, arguments.assetType, arguments.synopsisMode)
            ).postWhenStarted()
        }
    }

    // Hands the action to the view model once the view lifecycle has reached STARTED
    fun ViewEvent.postWhenStarted() {
        val appAction = this
        // Suspends until the view lifecycle reaches STARTED, then calls `onEvent`. If the view is
        // destroyed first, the scope is cancelled and the event is dropped.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.onEvent(appAction)
        }
    }

    /**
     * The request keys must match the ones the destinations use when setting their fragment
     * results.
     */
    private companion object {
        /**
         * Only its presence as true matters. The `false` default in `onViewCreated` covers bundles
         * saved without it.
         */
        const val KEY_IS_SCREEN_ROTATED = "KEY_IS_SCREEN_ROTATED"
        const val REQUEST_KEY_MORE_ACTIONS = "REQUEST_KEY_MORE_ACTIONS"
        const val REQUEST_KEY_SEASON_SELECTOR = "REQUEST_KEY_SEASON_SELECTOR"
        // The result keys MoreActionsFragment and SeasonSelectorFragment put the clicked event under.
        const val RESULT_MORE_ACTIONS = "RESULT_KEY_MORE_ACTIONS"
        const val RESULT_SEASON_SELECTOR = "RESULT_KEY_SEASON_SELECTOR"
    }
}
