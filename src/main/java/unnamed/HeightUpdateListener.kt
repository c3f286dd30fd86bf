package unnamed

import android.animation.ValueAnimator
import android.view.View

/** Sets the view's height to the animated value. */
class HeightUpdateListener(val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.layoutParams = view.layoutParams.apply { height = animation.animatedValue as Int }
    }
}
