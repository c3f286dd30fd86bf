package unnamed

import android.content.Context
import dk.soltanex.epg.api.torletro.R

/**
 * Sent when the user saves a new channel order; the profile is updated once the order is stored
 * (AnalyticsTracker.onChannelOrderSaved).
 */
class ChannelOrderEvent : AnalyticsEvent {
    override val name: Int = R.string.analytics_SortChannels

    /**
     * Saving is only an attempt; nothing on the profile changes here.
     */
    override fun record(context: Context, people: com.mixpanel.android.mpmetrics.MixpanelAPI.People) = Unit

    override fun properties(context: Context): Map<Int, Any> = emptyMap()
}
