package unnamed

import android.content.Context
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.utils.DateUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The wiring asks for the date-label mapper under this name too. */
typealias DurationFormatter = ContentDateLabelMapper

/**
 * The date and time texts of the synopsis screen: a program's broadcast date, the start-end span
 * of a live program and what is left of a VOD asset.
 */
class ContentDateLabelMapper(private val context: Context) {

    private val timeFormat = SimpleDateFormat("HH:mm", Locale("da"))

    /** "Today", "Yesterday", a weekday or a date for the broadcast; with the time when asked. */
    fun map(broadcastTime: Long, isFullDateShown: Boolean): String =
        DateUtil().getDateText(context, System.currentTimeMillis(), broadcastTime, isFullDateShown, DateUtil.DatePrefixType.PROGRAM)

    /** The start and end of a broadcast, e.g. "20:00 - 21:30". */
    fun formatTimeSpan(startTime: Long, endTime: Long): String =
        "${timeFormat.format(Date(startTime))} - ${timeFormat.format(Date(endTime))}"

    /** The minutes left of an asset watched for offset of duration minutes, e.g. "1 h 5 min left". */
    fun formatMinutes(offset: Long, duration: Long): String {
        val left = (duration - offset).coerceAtLeast(0)
        return if (left >= 60) {
            context.getString(R.string.TimeFormatRemainingHoursMinutes, (left / 60).toString(), (left % 60).toString())
        } else {
            context.getString(R.string.TimeFormatRemainingMinutes, left.toString())
        }
    }
}

/** A duration in whole minutes as "90 min"; none gives "0 min". */
fun formatDuration(context: Context, minutes: Int?): String =
    context.getString(R.string.TimeFormatMinutes, (minutes ?: 0).toString())
