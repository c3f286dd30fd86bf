/*
 * Describes removal of the primary device as an analytics event tagged with whether the removal
 * started from an automatic selection or a manual one. record keeps the first and last removal
 * times in UTC and a removal count on the profile.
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

class RemovePrimaryDeviceEvent (
    val primaryDeviceType: PrimaryDeviceType
        ):AnalyticsEvent{

    @StringRes private val nameRes = R.string.analytics_RemovePrimaryDevice
    override val name: Int
        get() = nameRes
    override fun record(context: Context, people: MixpanelAPI.People) {
            val datetime: String = LocalDateTime.now().atZone(ZoneId.systemDefault())
                .withZoneSameInstant(ZoneId.of("UTC"))
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")).toString()
                // All three profile keys share one timestamp, so the first and last values written
                // by the same call are identical.
                people.setOnce(context.getString(R.string.analytics_FirstRemovePrimaryDevice),datetime)
                people.set(context.getString(R.string.analytics_LastRemovePrimaryDevice),datetime)
                people.increment(context.getString(R.string.analytics_NumberOfRemovePrimaryDevice), 1.0)
        }

    override fun properties(context: Context): Map<Int, Any> = mapOf(
        R.string.analytics_RemovePrimaryDeviceStartingPoint to context.getString(primaryDeviceType.mixpanelString)
    )

    /**
     * Each constant's resource is sent as the removal starting point property value.
     */
    enum class PrimaryDeviceType(
        @StringRes val mixpanelString: Int
    ){
        AUTOMATIC(R.string.analytics_RemovePrimaryDeviceStartingPointAutoSelect),
        MANUAL(R.string.analytics_RemovePrimaryDeviceStartingPointManual)
    }

}
