/*
 * Turns epoch-millisecond times into Danish subtitle text for broadcasts and expirations,
 * measuring calendar distance in the Europe/Copenhagen zone. getDateSubtitle builds the day label
 * through getDateText. For past broadcasts it then appends an expiry suffix, either from
 * getFullExpirationText and getExpirationText or from the expired string. getDateText picks a
 * label by calendar-day distance, then wraps it with a prefix and an optional time using format
 * resources. The companion formatters and weekday symbols are held once and reused by every
 * instance.
 */
package dk.soltanex.torletro.tv.domain.model.odp.utils

import android.content.Context
import dk.soltanex.epg.api.torletro.R
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

class DateUtil {
    /**
     * Counts whole 24-hour periods of elapsed time, truncated and ignoring midnight boundaries, so
     * 47 hours gives 1.
     */
    private fun daysBetween(day1: Calendar, day2: Calendar): Int {
        val millisDiff: Long = Math.abs(day1.timeInMillis - day2.timeInMillis)
        return (millisDiff / 1000 / 60 / 60 / 24).toInt()
    }

    /**
     * Counts calendar days by day-of-year, ignoring clock time, so 23:59 and 00:01 the next day
     * give 1.
     */
    private fun daysBetweenDates(day1: Calendar, day2: Calendar): Int {
        var day1 = day1
        var day2 = day2
        // Clones are needed because the loop below calls add(), which would otherwise move the
        // caller's calendars.
        day1 = day1.clone() as Calendar
        day2 = day2.clone() as Calendar

        return if (day1[Calendar.YEAR] == day2[Calendar.YEAR]) {
            Math.abs(day1[Calendar.DAY_OF_YEAR] - day2[Calendar.DAY_OF_YEAR])
        } else {
            // After this swap, day1 is always in the later year, so the loop can only step
            // backwards.
            if (day2[Calendar.YEAR] > day1[Calendar.YEAR]) {
                //swap them
                val temp = day1
                day1 = day2
                day2 = temp
            }
            // Despite its name, this holds day1's day-of-year within the later year.
            var maxDayInYear = day1[Calendar.DAY_OF_YEAR]

            var currDay = 0
            // Adds the full length of each year from day2's year up to the year before day1's.
            // Example: day1 is 5 Jan 2024 (day 5) and day2 is 30 Dec 2023 (day 364). The loop adds
            // 365, subtracting 364 leaves 1, and the result is 5 + 1 = 6.
            while (day1[Calendar.YEAR] > day2[Calendar.YEAR]) {
                day1.add(Calendar.YEAR, -1)
                // getActualMaximum() important for leap years
                currDay += day1.getActualMaximum(Calendar.DAY_OF_YEAR)
            }

            //subtract out the days to catch up to day2's year
            currDay -= day2[Calendar.DAY_OF_YEAR]
            maxDayInYear + currDay
        }
    }

    /**
     * For PROGRAM, the prefix depends on whether the broadcast is already past. DEVICE always gets
     * the last-used text.
     */
    private fun getDatePrefixFromType(context: Context, type: DatePrefixType, archiveContent: Boolean): String {
        return when (type) {
            DatePrefixType.PROGRAM -> context.getString(if (archiveContent) R.string.DateUtilSent else R.string.DateUtilAiring)
            DatePrefixType.DEVICE -> context.getString(R.string.DateUtilLastUsed)
            else -> ""
        }
    }

    /**
     * dayOfWeek is a Calendar.DAY_OF_WEEK value (1–7), which indexes the weekdays array directly.
     * Past tense appends an "s".
     */
    private fun getDayName(dayOfWeek: Int, pastTense: Boolean): String {
        val unfixedDayName: String = dateFormatSymbols.weekdays[dayOfWeek]
        return if (pastTense) "${unfixedDayName}s" else unfixedDayName
    }

    fun convertFromUtcToMilliseconds(utc: String?): Long {
        return convertFromUtcToMilliseconds(utc, "yyyy-MM-dd'T'HH:mm:ss")
    }

    /**
     * Returns 0 both for null and for text that does not match. parse() reads from the start of
     * the text, so trailing characters after the seconds are ignored.
     */
    private fun convertFromUtcToMilliseconds(utc: String?, dateFormat: String): Long {
        if (utc != null) {
            val formatter: DateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            return try {
                formatter.parse(utc).time
            } catch (pe: ParseException) {
                0
            }
        }
        return 0
    }

    /**
     * Each access creates a new calendar at the current instant, so callers get separate instances
     * they can set freely.
     */
    private val timezoneCalendar: Calendar
        get() {
            val calendar = GregorianCalendar()
            calendar.timeZone = TimeZone.getTimeZone("Europe/Copenhagen")
            return calendar
        }

    fun getDateText(context: Context, nowTimeInMillis: Long, broadcastTimeInMillis: Long, showTime: Boolean, type: DatePrefixType): String {
        // Despite its name, this calendar holds the current time.
        val broadcastTime: Calendar = timezoneCalendar
        broadcastTime.setTimeInMillis(nowTimeInMillis)

        val broadCastCal: Calendar = timezoneCalendar
        broadCastCal.setTimeInMillis(broadcastTimeInMillis)

        var dateSegment: String
        // Only a strictly earlier broadcast counts as past; an equal instant is treated as
        // upcoming.
        val archiveContent = broadCastCal.before(broadcastTime)
        val datePrefix: String = getDatePrefixFromType(context, type, archiveContent)

        // A distance of 1 becomes yesterday or tomorrow depending on direction. 2–6 days gives a
        // weekday phrase, and 7 or more falls through to the full date format.
        dateSegment = when (daysBetweenDates(broadCastCal, broadcastTime)) {
            0 -> context.getString(R.string.DateUtilToday)
            1 -> context.getString(if (archiveContent) R.string.DateUtilYesterday else R.string.DateUtilTomorrow)
            2, 3, 4, 5, 6 -> String.format(
                Locale.getDefault(),
                context.getString(
                    if (archiveContent
                    ) R.string.DateUtilSentOnPast
                    else R.string.DateUtilSentOnNearFuture
                ),
                getDayName(broadCastCal[Calendar.DAY_OF_WEEK], archiveContent)
            )
            else -> DATE_FORMAT.format(Date(broadCastCal.timeInMillis))
        }

        // Without time, the two-argument resource takes just the prefix and the day label.
        if (!showTime) {
            return String.format(
                Locale.getDefault(),
                context.getString(R.string.DateUtilSubtitleNoTime),
                datePrefix,
                dateSegment
            )
        }

        // The time variant passes a third argument, the broadcast time as HH:mm.
        dateSegment = String.format(
            Locale.getDefault(),
            context.getString(R.string.DateUtilSubtitle),
            datePrefix,
            dateSegment,
            TIME_FORMAT.format(Date(broadCastCal.timeInMillis))
        )

        return dateSegment
    }

    private fun hoursBetween(day1: Calendar, day2: Calendar): Int {
        val millisDiff: Long = abs(day1.timeInMillis - day2.timeInMillis)
        return (millisDiff / 1000 / 60 / 60).toInt()
    }

    private fun minutesBetween(day1: Calendar, day2: Calendar): Int {
        val millisDiff: Long = abs(day1.timeInMillis - day2.timeInMillis)
        return (millisDiff / 1000 / 60).toInt()
    }

    /**
     * Reports the largest unit with a nonzero truncated count. For example, 90 minutes away gives
     * 0 days and 1 hour, so the hours plural is used. Anything under a minute yields the minutes
     * plural with 0.
     */
    fun getExpirationText(context: Context, nowTimeInMillis: Long, expirationTimeInMillis: Long): String {
        val nowCal: Calendar = timezoneCalendar
        nowCal.setTimeInMillis(nowTimeInMillis)

        val expirationCal: Calendar = timezoneCalendar
        expirationCal.setTimeInMillis(expirationTimeInMillis)

        val daysBetween: Int = daysBetween(nowCal, expirationCal)
        return if (daysBetween == 0) {
            val hoursBetween: Int = hoursBetween(nowCal, expirationCal)
            if (hoursBetween == 0) {
                val minutesBetween: Int = minutesBetween(nowCal, expirationCal)
                context.resources.getQuantityString(R.plurals.minutes, minutesBetween, minutesBetween)
            } else context.resources.getQuantityString(R.plurals.hours, hoursBetween, hoursBetween)
        } else {
            val subtitle: String = context.resources.getQuantityString(R.plurals.days, daysBetween, daysBetween)
            // Strips every period from the days text, not just a trailing one.
            subtitle.replace(".", "")
        }
    }

    /**
     * Wraps the bare duration in the expires-in format string.
     */
    fun getFullExpirationText(context: Context, nowTimeInMillis: Long, expirationTimeInMillis: Long): String {
        return String.format(
            Locale.getDefault(),
            context.getString(R.string.DateUtilExpiresIn),
            getExpirationText(context, nowTimeInMillis, expirationTimeInMillis)
        )
    }

    /**
     * Takes the current time from TimeKeeper rather than the device clock directly.
     */
    fun getDateSubtitle(context: Context, broadcastTimeInMillis: Long, expirationTimeInMillis: Long): String {
        return getDateSubtitle(context, TimeKeeper.getNow(), broadcastTimeInMillis, expirationTimeInMillis)
    }

    fun getDateSubtitle(context: Context, nowTimeInMillis: Long, broadcastTimeInMillis: Long, expirationTimeInMillis: Long): String {
        val nowCal: Calendar = timezoneCalendar
        nowCal.setTimeInMillis(nowTimeInMillis)

        val broadCastCal: Calendar = timezoneCalendar
        broadCastCal.setTimeInMillis(broadcastTimeInMillis)

        val expirationCal: Calendar = timezoneCalendar
        expirationCal.setTimeInMillis(expirationTimeInMillis)

        val subtitleSegment: String = getDateText(context, nowTimeInMillis, broadcastTimeInMillis, true, DatePrefixType.PROGRAM)
        // Only past broadcasts get a suffix. The expires-in text is used when expiration is
        // strictly after now; otherwise the expired text is shown.
        return if (broadCastCal.before(nowCal)) {
            val expirationSuffix: String = if (expirationTimeInMillis > nowTimeInMillis) {
                "  -  " + getFullExpirationText(context, nowTimeInMillis, expirationTimeInMillis)
            } else {
                "  -  " + context.getString(R.string.DateUtilHasExpired)
            }
            "$subtitleSegment$expirationSuffix"
        } else {
            subtitleSegment
        }
    }

    enum class DatePrefixType {
        PROGRAM,
        DEVICE
    }

    companion object {
        /**
         * The quoted 'd.' is a literal, followed by the day of month and the short Danish month
         * name.
         */
        private val DATE_FORMAT: SimpleDateFormat = SimpleDateFormat("'d.' d. MMM", Locale("da"))
        private val TIME_FORMAT: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale("da"))
        /**
         * Danish weekday names read by getDayName.
         */
        private val dateFormatSymbols: DateFormatSymbols = DateFormatSymbols(Locale("da"))
    }
}
