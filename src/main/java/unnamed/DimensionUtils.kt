package unnamed

import android.content.res.Resources
import android.graphics.Rect

object DimensionUtils {
    /** The display's bounds in pixels, from the system metrics. */
    @JvmStatic
    fun screenBounds(): Rect = Resources.getSystem().displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }

    fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
