/*
 * Records that the user reached the device limit. properties names the device management type as a
 * localized string. record stamps the first and last seen times in UTC on the user's profile and
 * adds one to its count.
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

class DeviceLimitSeenEvent (
    val deviceManagementType: DeviceManagementType,
    ):AnalyticsEvent{

    override val name: Int
        get() = R.string.analytics_DeviceLimitSeen

    override fun record(context: Context, people: MixpanelAPI.People) {
        val dateTime = LocalDateTime.now().atZone(ZoneId.systemDefault())
            .withZoneSameInstant(ZoneId.of("UTC"))
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")).toString()

        // setOnce leaves an existing first-seen value untouched, while set overwrites the
        // last-seen value on every call.
        people.setOnce(context.getString(R.string.analytics_FirstDeviceLimitSeen), dateTime)
        people.set(context.getString(R.string.analytics_LastDeviceLimitSeen), dateTime)
        people.increment(context.getString(R.string.analytics_NumberOfDeviceLimitSeen), 1.0)
    }

    override fun properties(context: Context): Map<Int, Any> = mapOf(
        R.string.analytics_DeviceManagement to context.getString(deviceManagementType.api)
    )

    /**
     * Each constant carries the string resource sent as the device management property value.
     */
    enum class DeviceManagementType(
        @StringRes val api: Int
    ) {
        TRINITY(R.string.analytics_DeviceManagementTrinity),
        DEVICE_API(R.string.analytics_DeviceManagementDevicesApi);
    }
}
