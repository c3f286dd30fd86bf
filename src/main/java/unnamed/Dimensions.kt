package unnamed

import android.content.res.Resources

/**
 * Density-independent pixels to pixels, with the system density, truncated: 8 at density 2.75
 * gives 22.
 */
fun dpToPx(number: Number): Int = (number.toFloat() * Resources.getSystem().displayMetrics.density).toInt()

val Int.dp: Int
    get() = dpToPx(this)

val Int.dpToPx: Int
    get() = dpToPx(this)

fun Int.dpToPx(): Int = dpToPx(this)

/** [dp] density-independent pixels in pixels. */
fun toPx(dp: Int): Int = dpToPx(dp)
