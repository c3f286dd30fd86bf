package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * A blank drawable of the given size: as a list divider it leaves that gap between items.
 */
fun insetsOf(width: Int, height: Int): Drawable = GradientDrawable().apply { setSize(width, height) }
