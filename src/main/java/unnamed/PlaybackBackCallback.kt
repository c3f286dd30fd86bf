package unnamed

import dk.torletro.mediaplayer.exoplayer.PlayerEvent
import dk.torletro.ott.leanback.player.PlaybackFragment

class PlaybackBackCallback(val playbackFragment: PlaybackFragment) : BackPressHandler(true) {

    /**
     * Each press handles only the first match, in order: subtitle tracks, audio tracks, controls,
     * metadata. With none of these open, playback is paused.
     */
    override fun handleOnBackPressed() {
        with (playbackFragment) {
            with(subtitleDelegate) {
                // When this check matches the subtitle tracks fragment, the press ends here.
                if (androidx.leanback.app.a.v0(fragmentManager) == subtitleTracksFragment) {
                    androidx.leanback.app.a.v0(fragmentManager)?.u0()
                    return
                }
            }
            with(audioTrackDelegate) {
                if (androidx.leanback.app.a.v0(fragmentManager) == audioTrackFragment) {
                    androidx.leanback.app.a.v0(fragmentManager)?.u0()
                    return
                }
            }

            if (controllerFragment.Q()) {
                setControlsVisible(false)
                return
            }

            if (metadataInfoFragment.Q()) {
                setMetadataVisible(false)
                return
            }

            playerViewModel.dispatch(PlayerEvent.Paused)
        }
    }
}
