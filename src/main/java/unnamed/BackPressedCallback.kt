package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * Back on the device management dialog: without a free place for this device nothing can play,
 * so the player screen closes.
 */
class BackPressedCallback(private val fragment: Fragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.activity?.finish()
    }
}
