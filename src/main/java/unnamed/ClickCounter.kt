package unnamed

import android.os.SystemClock

/**
 * Counts clicks that follow each other within [maxIntervalMillis]; a longer pause starts the count
 * again. The handler gets the number of clicks required and the clicks counted so far.
 */
class ClickCounter(
    private val requiredClicks: Int = 7,
    private val maxIntervalMillis: Long = 1000,
    private val handler: (requiredClicks: Int, clicks: Int) -> Unit,
) {
    private var clicks = 0
    private var lastClickTime = 0L

    fun onClick() {
        val now = SystemClock.elapsedRealtime()
        clicks = if (now - lastClickTime > maxIntervalMillis) 1 else clicks + 1
        lastClickTime = now
        handler(requiredClicks, clicks)
        if (clicks >= requiredClicks) {
            clicks = 0
        }
    }
}
