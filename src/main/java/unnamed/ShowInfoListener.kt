package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Shows the details (the info's parent) as the expansion starts, the info still transparent. */
class ShowInfoListener(val info: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        info.alpha = 0f
        (info.parent as View).visibility = View.VISIBLE
    }
}
