package unnamed

import android.view.View
import androidx.core.graphics.ColorUtils

/** Sets whether the view takes clicks. */
fun View.applyClickable(clickable: Boolean) {
    isClickable = clickable
}

/** Lets the view take focus, by key and by touch. */
fun View.applyFocusable() {
    isFocusable = true
    isFocusableInTouchMode = true
}

/** This colour with the given alpha (0..255). */
fun Int.adjustAlpha(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha)
