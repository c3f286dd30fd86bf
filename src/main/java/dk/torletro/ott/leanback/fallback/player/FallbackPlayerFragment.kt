/*
 * Plays one stream URL through an injected ExoPlayerController. onCreateView attaches a new
 * SurfaceView to the controller's core player, and onStart loads the URL from the arguments as
 * playback info built by the view model. onPause clears playWhenReady. onStop cancels the progress
 * job, emits Stopped, detaches the surface and resets the player, so the next onStart loads the
 * stream again.
 */
package dk.torletro.ott.leanback.fallback.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController
import dk.torletro.mediaplayer.exoplayer.PlayerEvent
import unnamed.FallbackPlayerViewModel

class FallbackPlayerFragment : Fragment() {

    private val viewModel: FallbackPlayerViewModel by viewModel()

    private val playerManager: ExoPlayerController by inject()
    private lateinit var surfaceView: SurfaceView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        surfaceView = SurfaceView(requireContext())

        // Replaces any listener with a no-op, so controller events, including the Stopped sent
        // from onStop, have no effect in this fragment.
        playerManager.listener = { }

        with(playerManager) {
            setSurfaceView(surfaceView)
        }

        return surfaceView
    }

    override fun onPause() {
        super.onPause()
        playerManager.core.player.playWhenReady = false
    }

    override fun onStart() {
        super.onStart()
        val streamUrl = arguments?.getString("KEY_STREAM_URL")

        // A missing argument is treated as a setup error and throws instead of leaving the surface
        // blank.
        if (streamUrl != null) {
            val playbackInfo = viewModel.createPlaybackInfo(streamUrl)
            playerManager.loadPlaybackInfo(-1, playbackInfo)
        } else {
            throw IllegalStateException("Fallback streamUrl is null!")
        }
    }

    /**
     * Stores the surface on the core, clears the subtitle view, routes video output to the surface
     * and sets keepScreenOn from shouldKeepScreenOn.
     */
    private fun ExoPlayerController.setSurfaceView(evaluator: SurfaceView) {
        val playerProxy = this.core

        playerProxy.surfaceView = evaluator
        playerProxy.subtitleView = null
        playerProxy.player.setVideoSurfaceView(evaluator)
        playerProxy.surfaceView?.keepScreenOn = playerProxy.shouldKeepScreenOn()
    }

    override fun onStop() {
        super.onStop()

        playerManager.progressJobHolder.job.cancel()
        playerManager.listener?.invoke(PlayerEvent.Stopped)
        // Clearing the video surface before the reset detaches the player from this SurfaceView,
        // which the next onCreateView replaces.
        playerManager.core.player.clearVideoSurface()
        playerManager.core.resetPlayer()
    }

}
