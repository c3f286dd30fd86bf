package unnamed

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.leanback.app.GuidedStepSupportFragment
import dk.torletro.mediaplayer.exoplayer.PlayerEvent
import dk.torletro.ott.leanback.player.PlaybackFragment
import dk.torletro.ott.leanback.player.PlayerFragment

class PlaybackBackCallback(val playbackFragment: PlaybackFragment) : OnBackPressedCallback(true) {

    /**
     * Each press handles only the first match, in order: subtitle tracks, audio tracks, controls,
     * metadata. With none of these open, the view model hears PlayerEvent.Paused (it pauses only on
     * PauseClicked) and the press goes on to the activity, which closes the player.
     */
    override fun handleOnBackPressed() {
        with (playbackFragment) {
            with(subtitleDelegate) {
                // When this check matches the subtitle tracks fragment, the press ends here.
                if (GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(fragmentManager) == subtitleTracksFragment) {
                    GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(fragmentManager)?.finishGuidedStepSupportFragments()
                    return
                }
            }
            with(audioTrackDelegate) {
                if (GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(fragmentManager) == audioTrackFragment) {
                    GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(fragmentManager)?.finishGuidedStepSupportFragments()
                    return
                }
            }

            // The controls and the metadata panel are PlayerFragment's, the parent of this fragment.
            val controllerFragment = (requireParentFragment() as PlayerFragment).playerControllerFragment
            if (controllerFragment.isVisible) {
                controllerFragment.setControlsVisible(false)
                return
            }

            val metadataInfoFragment = (requireParentFragment() as PlayerFragment).playerMetadataInfoFragment
            if (metadataInfoFragment.isVisible) {
                metadataInfoFragment.view?.visibility = View.GONE
                return
            }

            playerViewModel.onPlayerEvent(PlayerEvent.Paused)
            isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }
}
