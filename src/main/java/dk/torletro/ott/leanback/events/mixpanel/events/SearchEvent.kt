/*
 * Wraps a search query string, and its event name never varies.
 */
package dk.torletro.ott.leanback.events.mixpanel.events

data class SearchEvent(val query: String) : MixPanelEvent("Search Content")
