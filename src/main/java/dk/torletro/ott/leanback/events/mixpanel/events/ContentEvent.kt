/*
 * Pairs a caller-chosen event name, forwarded to MixPanelEvent, with one Content object.
 */
package dk.torletro.ott.leanback.events.mixpanel.events

import dk.torletro.ott.leanback.events.mixpanel.Content

data class ContentEvent(val eventName: String,
                        val content: Content) : MixPanelEvent(eventName)
