/*
 * A player component whose ON_RESUME lifecycle handler throws a NullPointerException whenever it
 * is invoked.
 */
package dk.torletro.play.player.playback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import dk.torletro.play.player.PlayerComponent

class PlaybackComponent : PlayerComponent {


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        throw NullPointerException()
    }
}
