/*
 * Describes setting a primary device as an analytics event tagged with its starting point,
 * auto-select or manual. record writes the first and last set times in UTC and increments the set
 * count on the user's profile.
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

class SelectPrimaryDeviceEvent(
    val startingPoint: SetPrimaryStartingPoint
):AnalyticsEvent{

    @StringRes private val nameRes = R.string.analytics_SetPrimaryDevice
    override val name: Int
        get() = nameRes
    override fun record(context: Context, people: MixpanelAPI.People) {
            // now() is read in the system zone and then converted, so the result is the same
            // instant whatever the device's zone is.
            val datetime: String = LocalDateTime.now().atZone(ZoneId.systemDefault())
                .withZoneSameInstant(ZoneId.of("UTC"))
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")).toString()
                people.setOnce(context.getString(R.string.analytics_FirstSetPrimaryDevice),datetime)
                people.set(context.getString(R.string.analytics_LastSetPrimaryDevice),datetime)
                people.increment(context.getString(R.string.analytics_NumberOfSetPrimaryDevice), 1.0)
        }

    /**
     * A single-entry map: the starting point resource key mapped to the localized starting point
     * text.
     */
    override fun properties(context: Context): Map<Int, Any> = mapOf(
        R.string.analytics_SetPrimaryDeviceStartingPoint to context.getString(startingPoint.startPoint)
    )

    enum class SetPrimaryStartingPoint(
        @StringRes val startPoint: Int
    ){
        Automatic(R.string.analytics_SetPrimaryDeviceStartingPointAutoSelect),
        Manual(R.string.analytics_SetPrimaryDeviceStartingPointManual)
    }

}
