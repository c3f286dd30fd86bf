package dk.torletro.ott.leanback.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import androidx.media3.ui.SubtitleView
import dk.torletro.mediaplayer.ErrorType
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController
import dk.torletro.mediaplayer.exoplayer.PlayerEvent
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.util.concurrent.TimeUnit
import unnamed.AudioTrackController
import unnamed.Logger3
import unnamed.MediaPlayerState
import unnamed.PlaybackBackCallback
import unnamed.PlayerTime
import unnamed.PlayerState as TrackedState
import unnamed.PlayerTracksHolder
import unnamed.SubtitleController
import unnamed.TextMatcher
import unnamed.toPlayerTrackItem
import unnamed.toTrackModel

/**
 * Plays the stream the view model makes ready on a SurfaceView through the injected
 * ExoPlayerController, and reports the player's events back to the view model.
 */
class PlaybackFragment : Fragment() {

  internal val playerViewModel: PlayerViewModel by activityViewModel()
  val exoPlayer: ExoPlayerController by inject()
  private var sessionStarted = false
  private val playerTracksComponent: PlayerTracksHolder by inject()
  private val tracker: Logger3 by inject()

  /** The subtitle and audio delegates: each opens its track step over the player and plays the choice. */
  lateinit var subtitleDelegate: SubtitleController
  lateinit var audioTrackDelegate: AudioTrackController
  private var cuesListener: Player.Listener? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val surfaceView = SurfaceView(requireContext())
    exoPlayer.listener = { event ->
      playerViewModel.onPlayerEvent(event)
      trackState(event)
      // The stream's first playing state starts the playback session (the concurrent-stream
      // check, the playback report and the countdown).
      if (event is PlayerEvent.PlayingChanged && !sessionStarted) {
        sessionStarted = true
        val started = PlayerEvent.SessionPlaybackStarted(exoPlayer.core.player.duration)
        playerViewModel.onPlayerEvent(started)
        trackState(started)
      }
    }
    exoPlayer.core.surfaceView = surfaceView
    exoPlayer.core.player.setVideoSurfaceView(surfaceView)
    val subtitleView = SubtitleView(requireContext())
    subtitleDelegate = SubtitleController(exoPlayer, playerTracksComponent, parentFragmentManager, subtitleView) {}
    audioTrackDelegate = AudioTrackController(exoPlayer, playerTracksComponent, parentFragmentManager)
    cuesListener = object : Player.Listener {
      override fun onCues(cueGroup: CueGroup) = subtitleView.setCues(cueGroup.cues)
    }.also { exoPlayer.core.player.addListener(it) }
    return FrameLayout(requireContext()).apply {
      addView(surfaceView)
      addView(subtitleView)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    cuesListener?.let { exoPlayer.core.player.removeListener(it) }
  }

  /**
   * When the controls show: the player's subtitle and audio tracks become the lists the track steps
   * offer, the preferred one of each (the earliest in the stored preferences) is played and marked.
   */
  fun updateTracks() {
    val groups = exoPlayer.core.player.currentTracks.groups
    val subtitles = groups.filter { it.type == C.TRACK_TYPE_TEXT }.mapIndexed { index, group -> group.toPlayerTrackItem(index) }
    val subtitlePreference = playerTracksComponent.source.activeSubtitles
    val selectedSubtitle = subtitles.filter { track -> subtitlePreference.any { TextMatcher.matches(it, track.name) } }
      .minByOrNull { track -> subtitlePreference.indexOfFirst { TextMatcher.matches(it, track.name) } }
    selectedSubtitle?.let { exoPlayer.selectTextTrack(it.toTrackModel()) }
    playerTracksComponent._subtitleTrackList.update(subtitles.map { it.copy(isSelected = it.name == selectedSubtitle?.name) })
    val audios = groups.filter { it.type == C.TRACK_TYPE_AUDIO }.mapIndexed { index, group -> group.toPlayerTrackItem(index) }
      .distinctBy { it.name }
    val audioPreference = playerTracksComponent.source.preferredAudio
    val selectedAudio = audios.filter { track -> audioPreference.any { TextMatcher.matches(it, track.name) } }
      .minByOrNull { track -> audioPreference.indexOfFirst { TextMatcher.matches(it, track.name) } }
    selectedAudio?.let { exoPlayer.setAudioLanguage(it.toTrackModel()) }
    playerTracksComponent._audioTrackList.update(audios.map { it.copy(isSelected = it.name == selectedAudio?.name) })
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // BACK closes a track step, the controls or the metadata panel before it leaves the player.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, PlaybackBackCallback(this))
    playerViewModel.playerState.observe(viewLifecycleOwner) { state ->
      when (state) {
        // -1 rebuilds the player from the new stream alone.
        is PlayerState.Ready -> {
          sessionStarted = false
          exoPlayer.loadPlaybackInfo(-1, state.playbackInfo)
          trackIntent(state.playbackInfo)
          tracker.track(TrackedState.Starting(state.playbackInfo))
        }
        is PlayerState.LiveZapping -> {
          sessionStarted = false
          exoPlayer.loadPlaybackInfo(-1, state.playbackInfo)
          trackIntent(state.playbackInfo)
          tracker.track(TrackedState.Starting(state.playbackInfo))
        }
        // The device limit: the device management dialog opens over the player, on the back stack.
        is PlayerState.MaxDevicesReached -> if (parentFragmentManager.findFragmentByTag(DEVICES) == null) {
          parentFragmentManager.beginTransaction()
            .add(dk.soltanex.epg.api.torletro.R.id.container, DeviceManagementDialogFragment(), DEVICES)
            .addToBackStack(null)
            .commit()
        }
        else -> {}
      }
    }
  }

  /**
   * The trackers hear of the player's progress, seeks and stop; of the stream prepared (its first
   * playing state, with the duration, and the player ready), of each ready state with whether the
   * player plays when ready, of buffering while playing (with the buffered percentage), of
   * playing, of the stream's end and of the player's failure.
   */
  private fun trackState(event: PlayerEvent) {
    when (event) {
      is PlayerEvent.Progress -> tracker.track(
        TrackedState.Info(PlayerTime(event.position, TimeUnit.MILLISECONDS), PlayerTime(event.duration, TimeUnit.MILLISECONDS))
      )
      PlayerEvent.Seeking -> tracker.track(TrackedState.Seeking)
      PlayerEvent.Stopped -> tracker.track(TrackedState.Stopped)
      is PlayerEvent.SessionPlaybackStarted -> {
        tracker.track(TrackedState.Prepared(PlayerTime(event.durationMs, TimeUnit.MILLISECONDS)))
        tracker.track(TrackedState.Idle(MediaPlayerState.Ready(exoPlayer.core.player.playWhenReady)))
      }
      // The controller sends false with every ready state, so the flag is the player's own.
      is PlayerEvent.PlayWhenReadyChanged -> tracker.track(TrackedState.Idle(MediaPlayerState.Ready(exoPlayer.core.player.playWhenReady)))
      // The controller's event for buffering while playing.
      PlayerEvent.Skipped -> tracker.track(TrackedState.Buffering(exoPlayer.core.player.bufferedPercentage))
      is PlayerEvent.PlayingChanged -> tracker.track(TrackedState.Playing)
      // The controller's event for the stream played to its end, and for the player's failure.
      PlayerEvent.Finished -> tracker.track(TrackedState.Finished)
      is PlayerEvent.PlayerFailed -> tracker.track(TrackedState.Error(ErrorType.PLAYER_LIBRARY, event.exception.message))
      else -> {}
    }
  }

  /** The stream the view model hands over is the asset the user asked to play. */
  private fun trackIntent(info: NativePlayerPlaybackInfo) =
    tracker.track(TrackedState.PlayIntent(info.commonPlaybackInfo.assetId, info.commonPlaybackInfo.assetType))

  private companion object {
    const val DEVICES = "device_management"
  }

  override fun onStop() {
    super.onStop()
    exoPlayer.progressJobHolder.job.cancel()
    exoPlayer.listener?.invoke(PlayerEvent.Stopped)
    exoPlayer.core.player.clearVideoSurface()
    exoPlayer.core.resetPlayer()
  }
}
