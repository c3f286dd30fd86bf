package unnamed

import android.view.View

/** Animates the view's alpha to 1 over duration milliseconds. */
fun View.fadeIn(duration: Long) {
    animate().alpha(1f).setDuration(duration).start()
}

/** Animates the view's alpha to 0 over duration milliseconds. */
fun View.fadeOut(duration: Long) {
    animate().alpha(0f).setDuration(duration).start()
}
