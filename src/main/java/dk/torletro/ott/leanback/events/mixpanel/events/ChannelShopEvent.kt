/*
 * Carries a channel-shop event whose name comes from the caller; each count and the channel name
 * may stay null.
 */
package dk.torletro.ott.leanback.events.mixpanel.events

data class ChannelShopEvent(
            val eventName: String,
            val channelName: String? = null,
            val numberOfAddedChannels: Int? = null,
            val numberOfRemovedChannels: Int? = null,
            val numberOfChannels: Int? = null,
            val numberOfServices: Int? = null) : MixPanelEvent(eventName)
