package dk.torletro.ott.leanback.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController
import dk.torletro.mediaplayer.exoplayer.PlayerEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Plays the stream the view model makes ready on a SurfaceView through the injected
 * ExoPlayerController, and reports the player's events back to the view model.
 */
class PlaybackFragment : Fragment() {

  private val playerViewModel: PlayerViewModel by activityViewModel()
  private val exoPlayer: ExoPlayerController by inject()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val surfaceView = SurfaceView(requireContext())
    exoPlayer.listener = { playerViewModel.onPlayerEvent(it) }
    exoPlayer.core.surfaceView = surfaceView
    exoPlayer.core.player.setVideoSurfaceView(surfaceView)
    return surfaceView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    playerViewModel.playerState.observe(viewLifecycleOwner) { state ->
      when (state) {
        // -1 rebuilds the player from the new stream alone.
        is PlayerState.Ready -> exoPlayer.loadPlaybackInfo(-1, state.playbackInfo)
        is PlayerState.LiveZapping -> exoPlayer.loadPlaybackInfo(-1, state.playbackInfo)
        else -> {}
      }
    }
  }

  override fun onStop() {
    super.onStop()
    exoPlayer.progressJobHolder.job.cancel()
    exoPlayer.listener?.invoke(PlayerEvent.Stopped)
    exoPlayer.core.player.clearVideoSurface()
    exoPlayer.core.resetPlayer()
  }
}
