/*
 * Ties one content item to an event name the caller chooses.
 */
package dk.torletro.ott.leanback.events.mixpanel.events

import dk.torletro.ott.leanback.events.mixpanel.Content

data class TrailerPlayEvent(val eventName: String, val content: Content) : MixPanelEvent(eventName)
