package unnamed

import dk.torletro.ott.leanback.player.controller.PlayerControllerFragment

/**
 * Told by the controls' key handling whether the seek bar is being scrubbed: the controller keeps
 * the state (its keys act on it) and stays up for another five seconds.
 */
class PlayerControlsObserver(private val fragment: PlayerControllerFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(active: Boolean) {
        when (kind) {
            0 -> {
                val controller = fragment.controlsHelper
                controller.hasFocus = active
                PlayerController.restartHideTimer(controller)
            }
        }
    }
}
