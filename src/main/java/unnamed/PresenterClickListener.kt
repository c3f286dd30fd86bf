package unnamed

import android.view.View

/** Click listener whose behaviour is selected by [kind], acting on [target]. */
class PresenterClickListener(@JvmField val kind: Int, @JvmField val target: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // A click on the seek bar keeps the controls up for another five seconds.
            5 -> PlayerController.restartHideTimer(target as PlayerController)
        }
    }
}
