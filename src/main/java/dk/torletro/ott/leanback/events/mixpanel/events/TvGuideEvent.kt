/*
 * Has no fields or parameters, and its event name is fixed.
 */
package dk.torletro.ott.leanback.events.mixpanel.events

class TvGuideEvent : MixPanelEvent("View TV Guide")
