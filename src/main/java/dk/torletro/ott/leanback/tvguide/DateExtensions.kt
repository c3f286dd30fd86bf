/*
 * Date helpers for the guide: formatting with a pattern in the default locale and time zone, and
 * shifting a date by whole days.
 */
package dk.torletro.ott.leanback.tvguide

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun Date.formattedDateString(pattern: String): String {
    return SimpleDateFormat(pattern).format(this)
}

fun Date.addToDate(daysToAdd: Int): Date {
    val date = this
    val cal = Calendar.getInstance()
    cal.time = date
    // Calendar.add carries across month and year ends, and a negative count moves the date back.
    cal.add(Calendar.DAY_OF_YEAR, daysToAdd)
    return cal.time
}
