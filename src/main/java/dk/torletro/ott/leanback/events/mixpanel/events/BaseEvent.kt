package dk.torletro.ott.leanback.events.mixpanel.events

/**
 * Base for the events a BaseTracker receives; name is the name the event is sent under.
 */
abstract class BaseEvent(val name: String)
