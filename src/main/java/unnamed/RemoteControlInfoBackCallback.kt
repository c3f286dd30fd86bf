package unnamed

import androidx.activity.OnBackPressedCallback

/**
 * Back on the remote-control info panel tells its owner it is dismissed and takes it off the back
 * stack.
 */
class RemoteControlInfoBackCallback(private val fragment: RemoteControlInfoDialogFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.onDismiss()
        fragment.parentFragmentManager.popBackStack()
    }
}
