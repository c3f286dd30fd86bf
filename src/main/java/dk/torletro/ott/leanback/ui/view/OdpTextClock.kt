/*
 * Shows the time from OdpApi.getServerTime() as Copenhagen hours and minutes, refreshed every
 * second while the view is visible. Visibility changes start the ticker, which reposts itself on
 * the view's handler at whole seconds of uptime. When the view is hidden, the pending post is
 * removed.
 */
package dk.torletro.ott.leanback.ui.view

import android.content.Context
import android.os.SystemClock
import android.text.format.DateFormat
import android.util.AttributeSet
import android.widget.TextView

import dk.torletro.ott.leanback.api.odp.OdpApi

import java.util.Calendar
import java.util.TimeZone

class OdpTextClock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextView(context, attrs, defStyle) {

    companion object {
        private const val DEFAULT_FORMAT_24_HOUR = "H:mm"
    }

    private val timeZone = TimeZone.getTimeZone("Europe/Copenhagen")
    /**
     * Set only while a tick chain is scheduled, so a repeated visible report does not start a
     * second chain.
     */
    private var shouldRunTicker: Boolean = false
    private val calendar = Calendar.getInstance(timeZone)

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (!shouldRunTicker && isVisible) {
            shouldRunTicker = true
            ticker.run()
        } else if (shouldRunTicker && !isVisible) {
            shouldRunTicker = false
            handler.removeCallbacks(ticker)
        }
    }

    private val ticker = object : Runnable {
        override fun run() {
            onTimeChanged()

            // Schedule the next tick at the start of the next full second
            val now = SystemClock.uptimeMillis()
            // For example, now=12345 gives 12345%1000=345, so next=12345+655=13000. At exactly
            // 13000, next is 14000, so a tick never reposts for the same instant.
            val next = now + (1000 - now % 1000)
            handler?.postAtTime(this, next)
        }
    }

    private fun onTimeChanged() {
        // The time comes from the server rather than the device clock. The calendar is reused on
        // every tick, and "H:mm" renders it as, for example, 9:05.
        calendar.timeInMillis = OdpApi.getServerTime()
        text = DateFormat.format(DEFAULT_FORMAT_24_HOUR, calendar)
    }
}
