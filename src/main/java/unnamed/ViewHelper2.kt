package unnamed

import java.util.concurrent.TimeUnit

/**
 * Converts guide times to pixels: one hour is one column, columnWidth pixels wide (set by
 * TvGuideView).
 */
object ViewHelper2 {
    @JvmField
    var columnWidth: Int = 0

    @JvmStatic
    fun timeToPixels(millis: Long): Int = (millis * columnWidth / TimeUnit.HOURS.toMillis(1)).toInt()
}
