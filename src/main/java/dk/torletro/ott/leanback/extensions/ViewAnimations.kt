/*
 * Shakes a view sideways for 350 ms, moving translationX between -10 and 10 and ending at 0.
 */
package dk.torletro.ott.leanback.extensions

import android.animation.ObjectAnimator
import android.view.View

fun View.startErrorAnimation() {
    ObjectAnimator.ofFloat(this, "translationX", -10F, -5F, 0F, 5F, 10F, 5F, 0F, -5F, -10F, -5F, 0F).apply {
        duration = 350
        start()
    }
}
