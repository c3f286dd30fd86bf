package dk.torletro.ott.leanback.player.controller

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.PlaybackControlsRow
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.cast.tv.CastReceiverContext
import dk.torletro.mediaplayer.exoplayer.PlayerEvent
import dk.torletro.ott.leanback.player.ChannelListState
import dk.torletro.ott.leanback.player.OverlayItem
import dk.torletro.ott.leanback.player.PlayerFragment
import dk.torletro.ott.leanback.player.PlayerState
import dk.torletro.ott.leanback.player.PlayerViewModel
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import dk.torletro.ott.leanback.core.app.BaseRowsFragment
import dk.torletro.ott.leanback.browse.CardListRow
import dk.soltanex.epg.api.torletro.R
import unnamed.ChannelsRowPresenter
import unnamed.ControlsRowDiffCallback
import unnamed.MetadataInfo
import unnamed.ItemClickedListener
import unnamed.ItemSelectedListener
import unnamed.dpToPx
import unnamed.PlayerActionPresenter
import unnamed.PlayerController
import unnamed.PlayerControlsObserver
import unnamed.PlayerRowHeaderPresenter
import unnamed.PositionListener
import unnamed.ThumbnailRepository

class PlayerControllerFragment : BaseRowsFragment(), PositionListener {
    companion object {
        val ROW_TOP_OFFSET = dpToPx(80)
        val ROW_SPACING = dpToPx(16)
        const val SUBTITLES_ID = 241924231L
        const val AUDIO_TRACKS_ID = 241924233L

        // Stops the playback on the service once the player reports the stopped state
        @JvmStatic
        fun onPlayerStateChanged(fragment: PlayerControllerFragment, playerState: PlayerState) {
            // Only the Stopped state triggers anything. stopPlayback suspends, so it runs in the
            // fragment's lifecycleScope and is cancelled if that scope ends first.
            if (playerState is PlayerState.Stopped) {
                fragment.lifecycleScope.launch {
                    fragment.stopPlayback(playerState)
                }
            }
        }
    }

    internal val viewModel: PlayerViewModel by activityViewModel()
    /**
     * The init block passes playerService to PlayerController, so this lazy value is resolved
     * while the fragment is being constructed, not on first use.
     */
    private val playerService: ThumbnailRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    // Player Control Presenter variables
    private var controlsPresenter: ChannelsRowPresenter? = null
    var relatedRowsAdapter: ArrayObjectAdapter? = null


    // where to place the rows of controls
    var rowOffset = ROW_TOP_OFFSET

    // Adapter holding the rows of this fragment
    lateinit var rowsAdapter: ArrayObjectAdapter

    // Action adapters of the controls row
    private val primaryAdapter = ArrayObjectAdapter(PlayerActionPresenter())
    private val secondaryAdapter = ArrayObjectAdapter(PlayerActionPresenter())
    private var auxAdapter: ArrayObjectAdapter? = null

    // Presenter of the controls row, also receiving the playback events
    val controlsHelper: PlayerController

    /**
     * Registers the row selection and click listeners
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOnItemViewSelectedListener(ItemSelectedListener(this))
        setOnItemViewClickedListener(ItemClickedListener(this))
    }

    override fun onDestroyView() {
        // Cancels the controller's job before the view is torn down, so its work does not outlive
        // the view.
        controlsHelper.hideTimer.cancel(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.background = ContextCompat.getDrawable(requireContext(), R.drawable.player_controls_background)
        // Starts GONE. setControlsVisible hides with INVISIBLE instead, and scrollToChannel relies
        // on that difference.
        view.visibility = View.GONE
        val presenterSelector = ClassPresenterSelector()
        // Rows are presented by class: the controls row by controlsHelper, channel rows and plain
        // list rows by their own configured presenters.
        presenterSelector.addClassPresenter(PlaybackControlsRow::class.java, controlsHelper)
        val channelsPresenter = ChannelsRowPresenter(2)
        controlsPresenter = channelsPresenter
        channelsPresenter.shadowEnabled = false
        channelsPresenter.selectEffectEnabled = false
        channelsPresenter.headerPresenter = PlayerRowHeaderPresenter()
        presenterSelector.addClassPresenter(CardListRow::class.java, channelsPresenter)
        val listRowPresenter = ListRowPresenter(2)
        listRowPresenter.shadowEnabled = false
        listRowPresenter.selectEffectEnabled = false
        listRowPresenter.headerPresenter = PlayerRowHeaderPresenter()
        presenterSelector.addClassPresenter(ListRow::class.java, listRowPresenter)
        rowsAdapter = ArrayObjectAdapter(presenterSelector)
        val controlsRow = PlaybackControlsRow()
        controlsRow.primaryActionsAdapter = primaryAdapter
        controlsRow.secondaryActionsAdapter = secondaryAdapter
        // The controls row is the only row when the view is created.
        rowsAdapter.setItems(listOf(controlsRow), ControlsRowDiffCallback())
        setAdapter(rowsAdapter)
        // The overlay's audio and subtitle items are the bar's buttons.
        viewModel.channelListState.observe(viewLifecycleOwner) { showOverlayItems(it.content.items) }
        // The related channels go into the channel row (DeferredAction's secondary callback).
        viewModel.rowsState.observe(viewLifecycleOwner) { PlayerControllerCallback(this, 1)(it) }
    }

    private fun showOverlayItems(items: List<OverlayItem>) {
        val context = requireContext()
        primaryAdapter.setItems(items.mapNotNull { item ->
            when (item) {
                OverlayItem.Audio -> Action(AUDIO_TRACKS_ID, getString(R.string.SubtitleAudioTitle), null,
                    ContextCompat.getDrawable(context, R.drawable.ic_audio_tracks))
                OverlayItem.Subtitles -> Action(SUBTITLES_ID, getString(R.string.SubtitleTitle), null,
                    ContextCompat.getDrawable(context, R.drawable.ic_subtitles))
                else -> null
            }
        }, null)
    }

    // Toggles playback on the media play/pause key while there are no senders
    override fun onPositionChanged(position: Int) {
        // OK on the playing video brings the controls up.
        if (isAdded && position == KeyEvent.KEYCODE_DPAD_CENTER && view?.visibility != View.VISIBLE) {
            controlsHelper.onPlayerEvent(PlayerEvent.ControlsShown)
        }
        if (isAdded) {
            // The value is compared against the media play/pause key code, not used as a position.
            if (position == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                // Toggling happens here only while no senders are registered.
                if (CastReceiverContext.getInstance().senders.isEmpty()) {
                    if (controlsHelper.isPlaying) {
                        controlsHelper.onPlayerEvent(PlayerEvent.PauseClicked)
                    } else {
                        controlsHelper.onPlayerEvent(PlayerEvent.PlayClicked)
                    }
                }
            }
        }
    }

    /** Fades the controls in or out; PlayerFragment shows or hides the view around it. */
    fun fade(visible: Boolean) {
        view?.animate()?.alpha(if (visible) 1f else 0f)
    }

    fun setControlsVisible(visible: Boolean) {
        // Hiding uses INVISIBLE, never GONE, so scrollToChannel can tell a hidden view from one
        // never shown.
        view?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private val metadataObserver = Observer<MetadataInfo> { PlayerControllerCallback(this, 0)(it) }

    // Each time the controls row is bound: the rows take the current offset before the panel is
    // drawn, and the playing content's metadata goes to the controls' description view. Observing
    // with the same observer again is a no-op.
    private fun onControlsShown() {
        view?.let { OneShotPreDrawListener.add(it, RowOffsetAction(it, this)) }
        viewModel.playerMetadata.observe(viewLifecycleOwner, metadataObserver)
    }

    private suspend fun stopPlayback(playerState: PlayerState.Stopped) {
        // The service it stopped by the playback's channel type (PlayerService.stop) has no class in
        // the sources, and nothing reports the stopped state here (onPlayerStateChanged has no caller).
    }

    // Selects the loaded channel in the channel row after a short delay
    suspend fun onChannelsLoaded(
        isFirstTimeToShow: Boolean,
        channelListState: ChannelListState
    ) {
        // Skips scrolling when the controls are showing, unless this is the first time they are
        // shown.
        if (view?.visibility != View.INVISIBLE && !isFirstTimeToShow) {
            return
        }

        delay(500)
        controlsPresenter?.let {
            // Precondition: the state must be ChannelsLoaded, otherwise this cast throws.
            val index = (channelListState as ChannelListState.ChannelsLoaded).index
            it.gridView?.setSelectedPositionSmooth(index)
        }
    }


    /**
     * This runs after the property initializers above, so primaryAdapter and secondaryAdapter
     * already exist here.
     */
    init {
        controlsHelper = PlayerController(
            ::onControlsShown,
            // The controls' play/pause and seek requests go to the view model.
            { event -> viewModel.onPlayerEvent(event) },
            // PlayerStateObserver(this, 0) maps another controller's items (ListItem2); this controller
            // never calls onThumbnailSelected.
            { _ -> },
            PlayerControlsObserver(this, 0),
            playerService
        )
        // The audio and subtitle buttons open their track step over the player.
        controlsHelper.onActionClicked = { action ->
            (parentFragment as? PlayerFragment)?.showTracks(action.id == AUDIO_TRACKS_ID)
        }
    }

}
