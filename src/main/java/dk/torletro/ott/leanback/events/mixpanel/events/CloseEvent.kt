/*
 * A property-less event whose name given to MixPanelEvent is always "App Close".
 */
package dk.torletro.ott.leanback.events.mixpanel.events

class CloseEvent: MixPanelEvent("App Close") {
}
