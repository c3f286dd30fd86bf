package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Takes the collapsed details (the info's parent) out of layout once the collapse ends. */
class HideInfoListener(val info: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        (info.parent as View).visibility = View.GONE
    }
}
