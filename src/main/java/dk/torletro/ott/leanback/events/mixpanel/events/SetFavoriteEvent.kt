/*
 * Pairs content with the current favorites count under a caller-chosen event name.
 */
package dk.torletro.ott.leanback.events.mixpanel.events

import dk.torletro.ott.leanback.events.mixpanel.Content

data class SetFavoriteEvent(
    val eventName: String,
    val content: Content,
    val numberOfCurrentFavorites: Int
) : MixPanelEvent(eventName)
