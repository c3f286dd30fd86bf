/*
 * Describes a click on My Home in settings as an analytics event carrying how the home is defined.
 * record stamps the first and last click times in UTC and adds one to the click count on the
 * user's profile.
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

class MyHomeClickedEvent(
    private val home: PrimaryDeviceType,
) : AnalyticsEvent {

    @StringRes
    private val nameRes = R.string.analytics_MyHomeInSettingsClicked
    override val name: Int
        get() = nameRes

    override fun record(context: Context, people: MixpanelAPI.People) {
        // The format pattern drops the zone, so the stored text is UTC wall-clock time with second
        // precision.
        val datetime: String = LocalDateTime.now().atZone(ZoneId.systemDefault())
            .withZoneSameInstant(ZoneId.of("UTC"))
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")).toString()

        people.setOnce(
            context.getString(R.string.analytics_FirstMyHomeInSettingsClicked),
            datetime
        )
        people.set(context.getString(R.string.analytics_LastMyHomeInSettingsClicked), datetime)
        people.increment(context.getString(R.string.analytics_NumberOfMyHomeInSettingsClicked), 1.0)
    }

    override fun properties(context: Context): Map<Int, Any> {
        return mapOf(
            R.string.analytics_HomeDefinition to context.getString(home.mixpanelString)
        )
    }

    /**
     * Each of the three constants sends its own resource string as the home definition property
     * value.
     */
    enum class PrimaryDeviceType(@StringRes val mixpanelString: Int) {
        PRIMARY_DEVICE(R.string.analytics_PrimaryDevice),
        NETWORK_PRIMARY(R.string.analytics_PrimaryNetwork),
        NO_PRIMARY(R.string.analytics_NoPrimary)
    }
}
