/*
 * Describes a logout as an analytics event with the days since the last token refresh, whether the
 * logout was automatic or manual, and the provider. record updates the first and last logout times
 * in UTC and the logout count on the profile.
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

class LogOutEvent(
    val daysSinceTokenRefresh:Int,
    val automaticLogout:LogoutTrigger,
    val authType:AuthProvider
) : AnalyticsEvent {
    @StringRes
    private val nameRes = R.string.analytics_LogOut
    override val name: Int
        get() = nameRes

    override fun record(context: Context, people: MixpanelAPI.People) {
        val datetime: String = LocalDateTime.now().atZone(ZoneId.systemDefault())
            .withZoneSameInstant(ZoneId.of("UTC"))
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")).toString()

        people.setOnce(context.getString(R.string.analytics_FirstLogout), datetime)
        people.set(context.getString(R.string.analytics_LastLogout), datetime)
        people.increment(context.getString(R.string.analytics_NumberOfLogouts), 1.0)
    }

    /**
     * daysSinceTokenRefresh goes in as a raw Int, while both enum values become their resolved
     * resource strings.
     */
    override fun properties(context: Context): Map<Int, Any> = mapOf(
        R.string.analytics_NumberOfDaysSinceLastTokenRefresh to daysSinceTokenRefresh,
        R.string.analytics_LogoutTrigger to context.getString(automaticLogout.logoutType),
        R.string.analytics_AuthenticationProvider to context.getString(authType.authType),
    )

    /**
     * Declared separately from LogInEvent.AuthProvider, though both point at the same Ping string
     * resource.
     */
    enum class AuthProvider(
        @StringRes val authType:Int
    ){
        Ping(R.string.analytics_AuthenticationProviderPing),
    }

    /**
     * The logout trigger is sent as the analytics_Automatic or analytics_Manual text.
     */
    enum class LogoutTrigger(
        @StringRes val logoutType: Int
    ){
        Automatic(R.string.analytics_Automatic),
        Manual(R.string.analytics_Manual)
    }
}
