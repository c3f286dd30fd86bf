/*
 * Builds the analytics event for starting a recording. Its properties carry the recording type,
 * resolved from a string resource, plus the content id and name. record() stamps the first and
 * latest start in UTC on the Mixpanel People profile and adds one to a start counter.
 */
package dk.torletro.tracking.mixpanel.events

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dk.soltanex.epg.api.torletro.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import unnamed.AnalyticsEvent

class StartRecordingEvent(
    private val recordingType: RecodingType,
    private val contentId: String,
    private val contentName: String?
) : AnalyticsEvent {

    override val name: Int
        get() = R.string.analytics_StartRecording

    /**
     * A null content name goes into the map as an empty string.
     */
    override fun properties(context: Context): Map<Int, Any> {
        return mapOf(
            R.string.analytics_RecordingType to context.getString(recordingType.mixpanelString),
            R.string.analytics_ContentID to contentId,
            R.string.analytics_ContentName to contentName.orEmpty()
        )
    }

    override fun record(context: Context, people: MixpanelAPI.People) {
        // The same instant is written to both keys, formatted in UTC to seconds without a zone
        // suffix.
        val timestamp = LocalDateTime.now().atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC"))
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")).toString()
        // setOnce leaves an existing first-start value untouched, while set and increment change
        // the profile on every call.
        people.setOnce(context.getString(R.string.analytics_FirstStartRecording), timestamp)
        people.set(context.getString(R.string.analytics_LastStartRecording), timestamp)
        people.increment(context.getString(R.string.analytics_NumberOfStartRecording), 1.0)
    }

    /**
     * This nested enum is a distinct type from StopRecordingEvent's enum of the same name, so
     * callers pass this class's values.
     */
    enum class RecodingType(val mixpanelString: Int) {
        SINGLE(R.string.analytics_SingleRecording),
        SERIES(R.string.analytics_SeriesRecording)
    }
}
