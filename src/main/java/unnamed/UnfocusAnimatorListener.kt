package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import dk.torletro.ott.leanback.tvguide.TvGuideView

/** Drops the guide's reference to the finished expansion. */
class UnfocusAnimatorListener(val owner: TvGuideView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        owner.unfocusAnimator = null
    }
}
