/*
 * Describes a login as an analytics event carrying the authentication provider. record stamps the
 * first and last login times in UTC on the user's profile and increments the login count, while
 * properties resolves the provider to its string.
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

/**
 * Ping is the default and, as written, the only provider.
 */
class LogInEvent(
    private val authType: AuthProvider = AuthProvider.Ping
) : AnalyticsEvent {

    @StringRes
    private val nameRes = R.string.analytics_LogIn
    override val name: Int
        get() = nameRes

    override fun record(context: Context, people: MixpanelAPI.People) {
        val datetime: String = LocalDateTime.now().atZone(ZoneId.systemDefault())
            .withZoneSameInstant(ZoneId.of("UTC"))
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")).toString()
        people.setOnce(context.getString(R.string.analytics_FirstLogin), datetime)
        people.set(context.getString(R.string.analytics_LastLogin), datetime)
        people.increment(context.getString(R.string.analytics_NumberOfLogins), 1.0)
    }

    /**
     * The map key is the property's string resource id; the value is the already resolved text.
     */
    override fun properties(context: Context): Map<Int, String> {
        return mapOf(
            R.string.analytics_AuthenticationProvider to context.getString(authType.authType)
        )
    }

    enum class AuthProvider(@StringRes val authType: Int) {
        Ping(R.string.analytics_AuthenticationProviderPing),
    }
}
