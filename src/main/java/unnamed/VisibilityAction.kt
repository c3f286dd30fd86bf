package unnamed

import android.view.View

/**
 * Shows or hides the view when run.
 */
class VisibilityAction(private val view: View, private val visible: Boolean) : Runnable {
    override fun run() {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
