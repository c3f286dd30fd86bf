/*
 * Shows a details page for one content item, with action buttons, background and cover art, and
 * related rows below. onCreate reads the content from the hosting activity's intent, builds the
 * overview row and presenters in setupUi, then asks the content to load itself with this fragment
 * as callback. When onContentLoaded arrives, the second setupUi wraps the loaded RowItem, creates
 * the actions view model and observes it, and asks SynopsisUtil to load the further rows. The
 * shouldUpdateUi flag, set on pause or after state restore, makes onResume refresh bookmark,
 * actions and card rows. Rental and recording deletion run as activities for result, and
 * onActivityResult reloads the actions from their outcome.
 */
package dk.torletro.ott.leanback.synopsis

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.app.DetailsSupportFragmentBackgroundController
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.squareup.picasso.Picasso

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.api.recordings.DeleteRecordingsActivity
import dk.torletro.ott.leanback.api.recordings.NpvrApi
import dk.torletro.ott.leanback.browse.CardListRow
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.core.model.Content
import dk.soltanex.torletro.tv.domain.model.core.ContentType
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import dk.torletro.ott.leanback.core.model.SynopsisAction
import dk.torletro.ott.leanback.events.TrackingEventsObserver
import dk.torletro.ott.leanback.events.mixpanel.events.ContentEvent
import dk.torletro.ott.leanback.events.mixpanel.mappers.RecordingEventDelegate
import dk.torletro.ott.leanback.events.mixpanel.toMixpanelContent
import dk.torletro.ott.leanback.login.LoginManager
import dk.torletro.ott.leanback.synopsis.rent_screen.MovieRentalActivity
import dk.torletro.ott.leanback.synopsis.viewmodels.SynopsisActionResult
import dk.torletro.ott.leanback.synopsis.viewmodels.SynopsisActionViewState
import dk.torletro.ott.leanback.synopsis.viewmodels.SynopsisActionsViewModel
import dk.torletro.ott.leanback.synopsis.viewmodels.SynopsisActionsViewModelFactory
import dk.torletro.ott.leanback.ui.presenter.ActionPresenterSelector
import dk.torletro.ott.leanback.ui.presenter.DetailsOverviewRowPresenter
import dk.torletro.ott.leanback.ui.presenter.StyledRowHeaderPresenter
import dk.torletro.ott.leanback.ui.presenter.SynopsisDetailsDescriptionPresenter
import dk.torletro.ott.leanback.ui.presenter.SynopsisDetailsOverviewLogoBookmarkPresenter
import dk.torletro.ott.leanback.util.ActionsDiffCallback
import dk.torletro.ott.leanback.util.AppUtils
import dk.torletro.ott.leanback.util.BackgroundHelper
import dk.torletro.ott.leanback.util.BookmarkManager
import dk.torletro.ott.leanback.util.ProgramStatusChangeListener
import dk.torletro.ott.leanback.util.SynopsisUtil
import dk.torletro.ott.leanback.util.favorites.FavoriteRepository

import java.io.Serializable

/**
 * SynopsisFragment is the details page for a content piece.
 * It extends [DetailsSupportFragment] and presents a [DetailsOverviewRow] with content information and actions.
 * Below the details overview row it displays the [CardListRow]s loaded for the content.
 */
class SynopsisFragment : DetailsSupportFragment(), SynopsisUtil.SynopsisContentCallbacks {

    /**
     * The two request codes tell onActivityResult which launched activity is answering;
     * RESULT_CODE_MOVIE_RENTAL_SUCCESS is the result code it treats as a completed rental.
     */
    companion object {
        /**
         * Passed to the shared element helper so the cover image takes part in the enter
         * transition under this name.
         */
        private const val TRANSITION_NAME = "cover_transition"

        private const val REQUEST_CODE_MOVIE_RENTAL = 1

        private const val REQUEST_RECORD_DELETION = 2

        const val RESULT_CODE_MOVIE_RENTAL_SUCCESS = 1
    }

    /**
     * Index 0 always holds detailsOverview; every later row is a loaded row, which is why the
     * series recording branch removes items from index 1 onwards.
     */
    private lateinit var rowsAdapter: ArrayObjectAdapter

    /**
     * Holds the Action buttons of the overview row; setActions replaces its items through a diff
     * callback instead of clearing it.
     */
    private lateinit var actionsAdapter: ArrayObjectAdapter

    /**
     * First read from the intent in onCreate, then replaced in setupUi(RowItem) by a Content
     * wrapping the loaded item, so listeners that read this field see the newer object.
     */
    private lateinit var content: Content<*>

    private lateinit var detailsOverview: DetailsOverviewRow

    /**
     * Passed to the Mixpanel content mapping on each resume.
     */
    private var isRelatedContent: Boolean = false

    /**
     * Assigned only in setupUi(RowItem), after the content has loaded.
     */
    lateinit var synopsisActionsViewModel: SynopsisActionsViewModel

    /**
     * Handed to the overview row presenter.
     */
    private val controller: DetailsSupportFragmentBackgroundController = DetailsSupportFragmentBackgroundController(this)

    private lateinit var logoBookmarkPresenter: SynopsisDetailsOverviewLogoBookmarkPresenter

    private lateinit var backgroundHelper: BackgroundHelper

    /**
     * Set by onPause and by a state restore, so the next onResume refreshes data that may have
     * changed elsewhere.
     */
    private var shouldUpdateUi: Boolean = false

    /**
     * Registered in setupUi and again in onStart, and cleared in onStop, so the presenter holds no
     * listener while the fragment is stopped.
     */
    private val programStatusChangeListener = object : ProgramStatusChangeListener {
        override fun onLiveProgramEnded() {
            reloadActions()
        }
    }

    /**
     * Empty unless the content is an episode; passed to SynopsisUtil.loadRows on each row load.
     */
    private var idToSelect: String = ""

    private val onItemClickedListener = object : BaseOnItemViewClickedListener<Any> {
        // Clicks on row items are delegated together with the current content field.
        override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any, rowViewHolder: RowPresenter.ViewHolder?, row: Any?) {
            activity?.let { fragmentActivity ->
                SynopsisUtil.handleItemClickedListener(fragmentActivity, item, content)
            }
        }
    }

    private val actionClickedListener = object : OnActionClickedListener {
        // The view model handles the action id first, then SynopsisUtil runs the screen side of
        // the click with this fragment passed as target.
        override fun onActionClicked(action: Action) {
            synopsisActionsViewModel.handleAction(action.id)
            SynopsisUtil.handleActionClick(action, content, this@SynopsisFragment, requireNotNull(activity))
        }
    }

    /**
     * Kept in a field because Picasso holds only a weak reference to a Target, so a local target
     * could be collected before the image arrives.
     */
    private lateinit var synopsisImageTarget: SynopsisImageTarget

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both the content and the related flag are required; a missing extra throws instead of
        // showing an empty page.
        activity?.intent?.let {
            if (it.hasExtra("dk.torletro.ott.leanback.synopsis_content")) {
                content = it.getSerializableExtra("dk.torletro.ott.leanback.synopsis_content") as Content<*>
            } else {
                throw RuntimeException("Activity extra SYNOPSIS_CONTENT is missing!")
            }

            if (it.hasExtra("dk.torletro.ott.leanback.is_related_content")) {
                isRelatedContent = it.getBooleanExtra("dk.torletro.ott.leanback.is_related_content", false)
            } else {
                throw RuntimeException("Activity extra SYNOPSIS_IS_RELATED_CONTENT is missing!")
            }

            // Only episodes read the id to select; a missing extra becomes an empty string.
            if (content.isMovieInfo() && content.asMovieInfo().isEpisode) {
                // episode: remember which item to select in the row
                idToSelect = it.getStringExtra("dk.torletro.ott.leanback.select_content_id").orEmpty()
            }
        }

        backgroundHelper = BackgroundHelper(activity)

        // Prepared here so the background updates made from onResume have a manager to draw into.
        backgroundHelper.prepareBackgroundManager()

        // Setup ui
        setupUi()

        // Runs after setupUi because the load callbacks use detailsOverview and rowsAdapter, which
        // setupUi creates.
        loadData()

        lifecycle.addObserver(TrackingEventsObserver(javaClass))
    }

    override fun onResume() {
        super.onResume()

        loadBackgroundImage()

        // TV series skip the bookmark and action refresh; card rows are refreshed for every
        // content type.
        if (shouldUpdateUi) {
            if (content.outputType.getContentType() != ContentType.TV_SERIES) {
                logoBookmarkPresenter.onBookmarkChanged(BookmarkManager.getBookmark(content.id))
                reloadActions()
            }

            // notifyItemRangeChanged over the whole range rebinds every card in each CardListRow;
            // rows of other types are left untouched.
            for (i in 0 until rowsAdapter.size()) {
                if (rowsAdapter.get(i) is CardListRow) {
                    val cardListRow =
                            rowsAdapter.get(i) as CardListRow
                    val poster =
                            cardListRow.adapter
                    poster.notifyItemRangeChanged(0, poster.size())
                }
            }

            shouldUpdateUi = false
        }

        // Sent on every resume, including returns from other screens.
        LeanbackApplication.mixpanelTracker.execute(ContentEvent("View Content Synopsis", content.toMixpanelContent(isRelatedContent)))
    }

    override fun onPause() {
        super.onPause()
        shouldUpdateUi = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restore fragment state
        if (savedInstanceState != null && !shouldUpdateUi) {
            shouldUpdateUi = true
        }
    }

    private fun loadBackgroundImage() {
        // An empty URL leaves the current background as it is.
        content.backgroundImageUrl.takeIf { it.isNotEmpty() }?.let { backgroundUrl ->
            backgroundHelper.updateBackground(backgroundUrl, content.shouldBlurBackground)
        }
    }

    private fun setupUi() {
        // Presenters for the details overview row
        val selectorPresenter = SynopsisDetailsDescriptionPresenter(activity)

        // The same presenter instance later receives bookmark changes from onResume and the
        // program-ended callback.
        logoBookmarkPresenter = SynopsisDetailsOverviewLogoBookmarkPresenter(content)
        logoBookmarkPresenter.setProgramStatusChangeListener(programStatusChangeListener)

        // Null when the fragment has no activity; the safe calls below then skip listener and
        // transition setup.
        val detailsDescriptionPresenter = activity?.let { DetailsOverviewRowPresenter(it, content, controller, selectorPresenter, logoBookmarkPresenter) }
        detailsDescriptionPresenter?.onActionClickedListener = actionClickedListener

        val helper = FullWidthDetailsOverviewSharedElementHelper()
        helper.setSharedElementEnterTransition(activity, TRANSITION_NAME)
        detailsDescriptionPresenter?.setListener(helper)
        // The overview row is excluded from the entrance transition.
        detailsDescriptionPresenter?.isParticipatingEntranceTransition = false

        // Card rows get a presenter with small zoom focus, styled headers and shadows; plain
        // ListRow and HeaderItem entries use default presenters.
        val listRowPresenter = ListRowPresenter(FocusHighlight.ZOOM_FACTOR_SMALL)
        listRowPresenter.headerPresenter = StyledRowHeaderPresenter()
        listRowPresenter.shadowEnabled = true

        // Set up ClassPresenterSelector to map classes to presenters
        val presenterSelector = ClassPresenterSelector()
        presenterSelector.addClassPresenter(DetailsOverviewRow::class.java, detailsDescriptionPresenter)
        presenterSelector.addClassPresenter(CardListRow::class.java, listRowPresenter)
        presenterSelector.addClassPresenter(ListRow::class.java, ListRowPresenter())
        presenterSelector.addClassPresenter(HeaderItem::class.java, RowHeaderPresenter())

        rowsAdapter = ArrayObjectAdapter(presenterSelector)

        // Initialize the ArrayObjectAdapter for the first row:
        detailsOverview = DetailsOverviewRow(content)
        detailsOverview.isImageScaleUpAllowed = true

        actionsAdapter = ArrayObjectAdapter(ActionPresenterSelector())
        detailsOverview.actionsAdapter = actionsAdapter

        // Added first so the overview row stays at index 0 of rowsAdapter.
        rowsAdapter.add(detailsOverview)
        adapter = rowsAdapter

        onItemViewClickedListener = onItemClickedListener

        loadImage()
    }

    override fun onStart() {
        super.onStart()
        // Re-registers the listener that onStop cleared.
        logoBookmarkPresenter.setProgramStatusChangeListener(programStatusChangeListener)
    }

    override fun onStop() {
        super.onStop()
        logoBookmarkPresenter.setProgramStatusChangeListener(null)
    }

    private fun loadImage() {
        // A new target per call, bound to the current detailsOverview row.
        synopsisImageTarget = SynopsisImageTarget(this, detailsOverview)

        // use the tv show artwork for episodes when available, otherwise the cover image
        var thumbIcon: String = content.coverImageUrl
        // For an episode whose scaledTvShowArtworkUrl is null or empty, thumbIcon keeps
        // coverImageUrl; only a non-empty artwork URL replaces it.
        if (content.isMovieInfo() && content.asMovieInfo().isEpisode) {
            val episodeInfo = content.asMovieInfo().episodeInfo
            episodeInfo?.scaledTvShowArtworkUrl.orEmpty().takeIf { it.isNotEmpty() }?.run { thumbIcon = this }
        }
        // Picasso refuses an empty path, so without an image url nothing is loaded.
        if (thumbIcon.isEmpty()) return

        // Scaled to fit within the leanback logo maximum dimensions and loaded at high priority.
        AppUtils.getPicassoInstance(activity)
                .load(thumbIcon)
                .resizeDimen(R.dimen.lb_details_v2_logo_max_width, R.dimen.lb_details_v2_logo_max_height)
                .centerInside()
                .priority(Picasso.Priority.HIGH)
                .into(synopsisImageTarget)
    }

    /**
     * Load the content and rows details.
     */
    private fun loadData() {
        // Results come back through onContentLoaded or onContentLoadFailed.
        content.load(this)
    }

    private fun reloadActions() {
        // Reloads can be triggered by resume, a program ending or an activity result before the
        // content has loaded; until then there is no view model to ask.
        if (::synopsisActionsViewModel.isInitialized) {
            synopsisActionsViewModel.reloadActions()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful rental of movie content marks access locally, without refetching,
        // before the buttons are rebuilt.
        if (requestCode == REQUEST_CODE_MOVIE_RENTAL) {
            if (resultCode == RESULT_CODE_MOVIE_RENTAL_SUCCESS) {
                if (content.isMovieInfo()) {
                    // set hasAccess to true and reload actions
                    content.asMovieInfo().hasAccess = true
                    reloadActions()
                }
            }
        } else if (requestCode == REQUEST_RECORD_DELETION) {
            // Any other deletion result code is ignored; 101 maps to the series cancel id and 100
            // to the delete id, and the event is submitted here directly rather than through the
            // view model.
            if (resultCode == 100 || resultCode == 101) {
                val actionId = when (resultCode) {
                    101 -> SynopsisAction.RECORD_SERIES_CANCEL.id //If user deleted series schedule.
                    else -> SynopsisAction.RECORD_DELETE.id //If user deleted just one record.
                }
                RecordingEventDelegate(checkNotNull(context), content, actionId).submit()
                reloadActions() // Refresh action buttons.
            }
        }
    }

    /**
     * Forwards the loaded item to the private setupUi overload.
     */
    override fun onContentLoaded(content: RowItem) {
        setupUi(content)
    }

    override fun onContentLoadFailed() {
        // Shows the error and closes the screen; with no activity attached nothing happens.
        activity?.let { fragmentActivity ->
            Toast.makeText(fragmentActivity, getString(R.string.could_not_load_content), Toast.LENGTH_SHORT).show()
            fragmentActivity.finish()
        }
    }

    private fun setActions(synopsisActionsTmp: List<SynopsisAction>) {
        // isStreamable is null when there is no package program or no user info, and only an
        // explicit false changes the list.
        val packageProgram = content.programOrChannelPackageProgram
        val isStreamable = if (packageProgram != null) LoginManager.getUserInfo()?.isChannelStreamable(packageProgram.channelId) else null
        var synopsisActions = synopsisActionsTmp
        if (isStreamable == false) {
            // channel not streamable: show the unavailable action and drop the actions with ids 0 and 2
            val mutable = synopsisActionsTmp.toMutableList().also { it.add(0, SynopsisAction.STREAM_UNAVAILABLE) }
            synopsisActions = mutable.filter { it.id !in arrayOf(0L, 2L) }
        }
        // Each SynopsisAction is turned into a leanback Action using the activity.
        val allActions = synopsisActions.map { SynopsisAction.getAction(it, activity) }
        actionsAdapter.setItems(allActions, ActionsDiffCallback())
        // Attaches the adapter again if the row lost it, so the new items are shown.
        if (detailsOverview.actionsAdapter == null) {
            detailsOverview.actionsAdapter = actionsAdapter
        }
    }

    override fun onStartMovieRental() {
        // The cover drawable is handed over through a static setter before the rental screen
        // starts.
        MovieRentalActivity.setMovieCoverDrawable(detailsOverview.imageDrawable)
        val intent = Intent(activity, MovieRentalActivity::class.java)
        intent.putExtra("movie", content.asMovieInfo() as Serializable)
        startActivityForResult(intent, REQUEST_CODE_MOVIE_RENTAL)
    }

    /**
     * Both launches use startActivityForResult so onActivityResult can reload actions when the
     * screen returns.
     */
    override fun onStartRecordingDeletion() {
        val intent = Intent(context, DeleteRecordingsActivity::class.java)
        intent.putExtra("extra_recording", content.asRecording() as Serializable)
        startActivityForResult(intent, REQUEST_RECORD_DELETION)
    }

    override fun onSelectRowItem(rowSelectionType: Int, idToSelect: String) {
        // Row selection is done by SynopsisUtil on the rows fragment.
        SynopsisUtil.selectRowItem(content, rowSelectionType, rowsSupportFragment, idToSelect)
    }

    private fun setupUi(rowItem: RowItem?) {
        // The load callback can arrive after the fragment is detached or with no item; both cases
        // leave the screen unchanged.
        if (isAdded && rowItem != null) {
            content = Content(rowItem)

            detailsOverview.item = content
            val synopsisActionsViewModelFactory = SynopsisActionsViewModelFactory(rowItem,
                    checkNotNull(LoginManager.getUserInfo()), OdpApi.getInstance(checkNotNull(context)),
                    FavoriteRepository.getInstance(OdpApi.getInstance(checkNotNull(context))),
                    NpvrApi.getInstance(checkNotNull(context)))
            // ViewModelProvider scoped to this fragment returns the existing view model if there
            // is one, so the factory only matters the first time.
            synopsisActionsViewModel = ViewModelProvider(this, synopsisActionsViewModelFactory).get(SynopsisActionsViewModel::class.java)
            // Observed with the fragment as lifecycle owner, so states are delivered only while it
            // is active.
            synopsisActionsViewModel.synopsisActions().observe(this, object : Observer<SynopsisActionViewState> {
                override fun onChanged(state: SynopsisActionViewState) {
                    if (state != null) {
                        // Every state rebuilds the buttons, whatever the action result.
                        setActions(state.synopsisActions)
                        if (state.result is SynopsisActionResult.Success) {
                            if (state.actionId == SynopsisAction.FAVORITE.id || state.actionId == SynopsisAction.UNFAVORITE.id) {
                                val resId = when (state.actionId) {
                                    SynopsisAction.FAVORITE.id -> R.string.added_favorite
                                    else -> R.string.removed_favorite
                                }
                                Toast.makeText(checkNotNull(context), getString(resId), Toast.LENGTH_SHORT).show()
                            }
                            if (state.actionId == SynopsisAction.RECORD_SERIES.id ||
                                    state.actionId == SynopsisAction.RECORD_SERIES_CANCEL.id) {
                                // Removes every row after the overview before reloading, e.g. with
                                // four rows removeItems(1, 3) leaves only detailsOverview.
                                rowsAdapter.removeItems(1, rowsAdapter.size() - 1)
                                activity?.let {
                                    SynopsisUtil.loadRows(it, content, this@SynopsisFragment, idToSelect)
                                }
                            }
                            if (state.actionId == SynopsisAction.STREAM_UNAVAILABLE.id) {
                                Toast.makeText(checkNotNull(context), getString(R.string.only_at_home), Toast.LENGTH_SHORT).show()
                            }
                            // Recording events are submitted only after a successful action.
                            doMixPanelRecordingEventIfNeeded(state.actionId)
                        } else if (state.result is SynopsisActionResult.Failed) {
                            val toastContext = checkNotNull(context)
                            val resultText = SynopsisActionResultFailedText.errorMessage(checkNotNull(context), state.actionId, state.result.errorCode)
                            Toast.makeText(toastContext, resultText, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })

            // Loaded again because the loaded content may carry a different background URL than
            // the intent content.
            loadBackgroundImage()

            activity?.let {
                // First load of the rows below the overview, using the loaded content.
                SynopsisUtil.loadRows(it, content, this, idToSelect)
            }
        }
    }

    /***
     * Reports recording actions (schedule, series, deletion, series cancel, lock) to Mixpanel for users with nPVR.
     */
    private fun doMixPanelRecordingEventIfNeeded(actionId: Long) {
        // Users without nPVR, or with no user info, send no recording events.
        if (LoginManager.getUserInfo()?.hasNpvr() == true) {
            if (actionId == SynopsisAction.SCHEDULE_RECORDING.id ||
                    actionId == SynopsisAction.RECORD_SERIES.id ||
                    actionId == SynopsisAction.RECORD_DELETE.id ||
                    actionId == SynopsisAction.RECORD_SERIES_CANCEL.id ||
                    actionId == SynopsisAction.RECORD_LOCK.id) {
                RecordingEventDelegate(checkNotNull(context), content, actionId).submit()
            }
        }
    }

    override fun onAddAdapterItem(obj: Any) {
        // Rows delivered after the fragment is detached are dropped.
        if (!isAdded) {
            return
        }
        // Appended after the rows already present, so rows appear in the order they are delivered.
        rowsAdapter.add(obj)
    }
}
