/*
 * Supplies empty repeat, cancel and start callbacks, so subclasses must implement only
 * onAnimationEnd.
 */
package dk.torletro.ott.leanback.channelshop

import android.animation.Animator

abstract class SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {}

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationStart(animation: Animator?) {}
}
