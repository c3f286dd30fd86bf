package unnamed

import dk.torletro.mediaplayer.exoplayer.ExoPlayerController

/**
 * The player's playback session: ending it stops the player and its tracking, as the view model does
 * when playback completes, the session closes or the screen goes away.
 */
class PlaybackSession(private val controller: ExoPlayerController) {
    fun end() = controller.core.resetPlayer()
}
