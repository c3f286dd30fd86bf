package unnamed

import android.content.Context
import androidx.annotation.StringRes
import com.mixpanel.android.mpmetrics.MixpanelAPI

/**
 * An event for the analytics service: its name and properties are string resources, and record
 * updates the user's profile.
 */
interface AnalyticsEvent : TrackingEvent {
    @get:StringRes
    val name: Int

    fun record(context: Context, people: MixpanelAPI.People)

    fun properties(context: Context): Map<Int, Any?>
}
