/*
 * Describes a recording deletion as an analytics event. name supplies the event's string resource,
 * and properties supplies its properties keyed by string resource ids. record updates the user's
 * profile with the first and last deletion times and a running count.
 */
package dk.torletro.tracking.mixpanel.events

import android.content.Context
import androidx.annotation.StringRes
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dk.soltanex.epg.api.torletro.R
import unnamed.AnalyticsEvent
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class DeleteRecordingEvent (
    val recordingType: RecodingType,
    val contentId: String,
    val contentName:String?,
    ): AnalyticsEvent{

    @StringRes private val nameRes = R.string.analytics_DeleteRecording
    override val name: Int
        get() = nameRes
    override fun record(context: Context, people: MixpanelAPI.People) {
            // Takes the current instant in UTC and formats it without an offset or fractional
            // seconds, so a local 14:05:09 at UTC+2 gives ...T12:05:09.
            val datetime: String = LocalDateTime.now().atZone(ZoneId.systemDefault())
                .withZoneSameInstant(ZoneId.of("UTC"))
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")).toString()

            people.setOnce(context.getString(R.string.analytics_FirstDeleteRecording), datetime)
            people.set(context.getString(R.string.analytics_LastDeleteRecording), datetime)
            people.increment(context.getString(R.string.analytics_NumberOfDeleteRecording), 1.0)
        }

    /**
     * contentName may be null, so the map's values are nullable.
     */
    override fun properties(context: Context): Map<Int, Any?> = mapOf(
        R.string.analytics_RecordingType to context.getString(recordingType.mixpanelString),
        R.string.analytics_ContentID to contentId,
        R.string.analytics_ContentName to contentName,

    )

    enum class RecodingType(
        @StringRes val mixpanelString : Int
    ){
        SINGLE(R.string.analytics_SingleRecording),
        SERIES(R.string.analytics_SeriesRecording)
    }
}
