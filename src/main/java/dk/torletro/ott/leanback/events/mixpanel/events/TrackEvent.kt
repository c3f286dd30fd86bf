/*
 * Open, generic event whose properties default empty but accept null.
 */
package dk.torletro.ott.leanback.events.mixpanel.events

open class TrackEvent(name: String, val properties: Map<String, Any>? = mapOf()) : MixPanelEvent(name)
