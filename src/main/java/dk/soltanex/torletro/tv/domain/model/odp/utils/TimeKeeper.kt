package dk.soltanex.torletro.tv.domain.model.odp.utils

import android.os.SystemClock
import unnamed.CrashReporter2
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object TimeKeeper {
    private var baseUpTime: Long = 0
    private var baseServerTime: Long = 0
    private var prevUpTime: Long = 0
    private var prevServerTime: Long = 0
    private var isUseServerTime: Boolean = false

    private val MINUTE_IN_MILLIS = TimeUnit.MINUTES.toMillis(1)
    private const val DATE_5_OCT_2023_IN_MILLIS = 1696500000000L

    @JvmStatic
    fun getNow(): Long {
        return getNowTime()
    }

    /**
     * Server time moves on with elapsedRealtime, so changes to the device clock don't affect it.
     */
    // Kotlin callers read the time as a property, Java callers call getNow()
    @get:JvmName("nowMillis")
    val now: Long
        get() = getNowTime()

    private fun getNowTime(): Long {
        return if (isUseServerTime) {
            baseServerTime + SystemClock.elapsedRealtime() - baseUpTime
        } else {
            System.currentTimeMillis()
        }
    }

    private fun logError() {

        val message =
            "TimeKeeper cannot use server time. Base time: $baseServerTime - Prev.base time: $prevServerTime - Up time: $baseUpTime - Prev.up time: $prevUpTime"

        CrashReporter2.reportException(IllegalStateException(message))
    }

    // currentServerTime is a unix time stamp (milliseconds)
    fun set(currentServerTime: Long) {
        baseServerTime = currentServerTime
        baseUpTime = SystemClock.elapsedRealtime()

        // Server time is rejected if it is earlier than the constant, or if fewer than 1000 ms
        // have passed since boot.
        isUseServerTime = (baseServerTime >= DATE_5_OCT_2023_IN_MILLIS && baseUpTime >= 1000)

        // Skipped on the first call. After that, the server and uptime clocks must move within one
        // minute of each other. Example: server +10 min against uptime +8 min is a 2 min gap, so
        // server time is off.
        if (prevServerTime > 0L) {
            // comparing question: Is a difference in (server clock - up time) between 2 calls more than 1 min.?

            // difference in how long the server advanced - how long the uptime advanced > 1 min?
            val compareDiff = (baseServerTime - prevServerTime - (baseUpTime - prevUpTime))
            if (abs(compareDiff) > MINUTE_IN_MILLIS) {
                isUseServerTime = false
            }
        }

        // Updated even when server time is rejected, so the next consistent pair can turn it back
        // on.
        prevServerTime = baseServerTime
        prevUpTime = baseUpTime

        if (!isUseServerTime) logError()
    }
}
