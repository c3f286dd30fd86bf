package dk.torletro.ott.leanback.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController
import dk.torletro.mediaplayer.exoplayer.PlayerEvent
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Plays the stream the view model makes ready on a SurfaceView through the injected
 * ExoPlayerController, and reports the player's events back to the view model.
 */
class PlaybackFragment : Fragment() {

  private val playerViewModel: PlayerViewModel by activityViewModel()
  private val exoPlayer: ExoPlayerController by inject()
  private var sessionStarted = false

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val surfaceView = SurfaceView(requireContext())
    exoPlayer.listener = { event ->
      playerViewModel.onPlayerEvent(event)
      // The stream's first playing state starts the playback session (the concurrent-stream
      // check, the playback report and the countdown).
      if (event is PlayerEvent.PlayingChanged && !sessionStarted) {
        sessionStarted = true
        playerViewModel.onPlayerEvent(PlayerEvent.SessionPlaybackStarted(exoPlayer.core.player.duration))
      }
    }
    exoPlayer.core.surfaceView = surfaceView
    exoPlayer.core.player.setVideoSurfaceView(surfaceView)
    return surfaceView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    playerViewModel.playerState.observe(viewLifecycleOwner) { state ->
      when (state) {
        // -1 rebuilds the player from the new stream alone.
        is PlayerState.Ready -> {
          sessionStarted = false
          exoPlayer.loadPlaybackInfo(-1, state.playbackInfo)
        }
        is PlayerState.LiveZapping -> {
          sessionStarted = false
          exoPlayer.loadPlaybackInfo(-1, state.playbackInfo)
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
