/*
 * Holds content, integer duration and a nullable entry point under a caller-chosen name.
 */
package dk.torletro.ott.leanback.events.mixpanel.events

import dk.torletro.ott.leanback.events.mixpanel.Content

data class StartContentPlayEvent(
    val eventName: String,
    val content: Content,
    val duration: Int,
    val entryPoint: String?
) : MixPanelEvent(eventName)
