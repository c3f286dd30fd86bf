/*
 * Carries a navigation event's name plus two tab names and a section title. Nulls become "" for
 * the name and title, and "Unknown" for the tabs.
 */
package dk.torletro.ott.leanback.events.mixpanel.events

data class NavigationEvent (
        private val eventName : String? = "",
        private val _tabName1 : String? = "Unknown",
        private val _tabName2 : String? = "Unknown",
        private val _sectionTitle : String? = "")
    : MixPanelEvent(eventName?:""){

    val tabName1: String
        get() = _tabName1?:"Unknown"

    val tabName2: String
        get() = _tabName2?:"Unknown"
    val sectionTitle: String
        get() = _sectionTitle?:""
}
