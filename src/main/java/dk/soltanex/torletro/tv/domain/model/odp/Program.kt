package dk.soltanex.torletro.tv.domain.model.odp

import android.content.Context
import android.text.TextUtils

import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper

import java.util.concurrent.TimeUnit

/**
 * Takes epoch milliseconds, while begin and end are in seconds. Both bounds are inclusive.
 */
fun Program.containsTime(time: Long) = begin <= time / 1000L && time / 1000L <= end

fun Program.isLive() = containsTime(TimeKeeper.now)

fun Program.isFuture() = begin > TimeKeeper.now / 1000L

val Program.genre: String
    get() = if (!TextUtils.isEmpty(subcategoryString) && this.categoryString != subcategoryString) {
        "$categoryString, $subcategoryString"
    } else categoryString

fun Program.durationMs(): Long = endInMillis - beginInMillis

fun Program.liveTimeMs(): Long = TimeKeeper.now - beginInMillis

fun Program.canBinge() = !isFuture() && !isLive() && isArchive && notExpired()

fun Program.notExpired() = expiresFromArchiveInMillis > TimeKeeper.now

/**
 * Percent elapsed, in seconds. Example: begin 1000, end 4600, now 1900 s gives 25. It is not
 * clamped, so it goes below 0 before the start and above 100 after the end.
 */
val Program.progress: Int
    get() = (100.0 / (end - begin) * (TimeKeeper.now / 1000 - begin)).toInt()

fun Program.getRemainingTime(context: Context): String {
    val minutesRemaining = TimeUnit.MILLISECONDS.toMinutes(endInMillis - TimeKeeper.now)
    val hoursRemaining = TimeUnit.MINUTES.toHours(minutesRemaining)
    val minutesRemainingWithoutHours = minutesRemaining - TimeUnit.HOURS.toMinutes(hoursRemaining)

    // Within the first five minutes, this message wins over any remaining time.
    if (TimeUnit.MILLISECONDS.toMinutes(TimeKeeper.now - beginInMillis) < 5L) {
        return context.getString(R.string.SynopsisJustStartedTItle)
    }

    // Example: 125 minutes left gives 2 hours and 5 minutes.
    return if (hoursRemaining > 0) {
        context.getString(
            R.string.TimeFormatRemainingHoursMinutes,
            hoursRemaining.toString(),
            minutesRemainingWithoutHours.toString()
        )
    } else {
        // Under one minute left is shown as 1 rather than 0.
        context.getString(
            R.string.TimeFormatRemainingMinutes,
            if (minutesRemaining < 1) 1L.toString() else minutesRemaining
        )
    }
}

val Program.isFinished get() = endInMillis < TimeKeeper.now
