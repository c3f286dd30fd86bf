package unnamed

import android.app.Activity
import dk.torletro.ott.leanback.player.PlayerFragment

/**
 * PlayerActivity's listener on its PlayerFragment; the fragment's stop command reads the hosting
 * activity from it.
 */
class InputListener(val activity: Activity) : PlayerFragment.Listener
