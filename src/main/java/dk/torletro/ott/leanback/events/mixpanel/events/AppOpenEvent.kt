/*
 * Holds app-launch details and gives MixPanelEvent the fixed event name "App Open".
 */
package dk.torletro.ott.leanback.events.mixpanel.events

data class AppOpenEvent(val isFirstOpen: Boolean, val platform: String, val serviceCount: Int, val channelCount: Int, val services: List<String>): MixPanelEvent("App Open")
