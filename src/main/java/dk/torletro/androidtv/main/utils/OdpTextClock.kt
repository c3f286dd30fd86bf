/*
 * Shows the current time in a fixed time zone, formatting the TimeKeeper time once per second
 * while the view is visible. Visibility changes start or stop a self-reposting runnable, and the
 * ticking flag keeps only one chain scheduled.
 */
package dk.torletro.androidtv.main.utils

import android.content.Context
import android.os.SystemClock
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import java.util.Calendar
import java.util.TimeZone

/**
 * Text view showing the current time, refreshed every second while it is visible.
 */
class OdpTextClock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle)  {

    private var ticking = false
    private val calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Copenhagen"))
    private var dateFormat: String = ""

    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            val now = TimeKeeper.now // using TimeKeeper instead of calendar.getTimeInMillis()
            calendar.timeInMillis = now
            // An empty format falls back to "H:mm". A format set through setDateFormat shows from
            // the next tick.
            val newTime = DateFormat.format(if (dateFormat.isEmpty()) "H:mm" else dateFormat, calendar)
            text = newTime
            val uptime = SystemClock.uptimeMillis()
            // Aligns the next tick to a whole second of uptime. For example, an uptime of 12,345
            // ms gives a delay of 655 ms and a next tick at 13,000 ms.
            val delay = DateUtils.SECOND_IN_MILLIS - uptime % DateUtils.SECOND_IN_MILLIS
            val nextTick = uptime +delay
            // With no handler, as when the view is detached, no further tick is posted.
            handler?.postAtTime(this, nextTick)
        }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // The first visible call formats the time at once and schedules the chain. The first
        // hidden call removes the pending tick.
        if (!ticking && isVisible) {
            ticking = true
            tickRunnable.run()
        } else if (ticking && !isVisible) {
            ticking = false
            handler.removeCallbacks(tickRunnable)
        }
    }

    fun setDateFormat(format: String) {
        dateFormat = format
    }
}
