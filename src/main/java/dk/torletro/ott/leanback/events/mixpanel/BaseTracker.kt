/*
 * Every tracker gets one execute method, typed to the event kind it handles.
 */
package dk.torletro.ott.leanback.events.mixpanel

import dk.torletro.ott.leanback.events.mixpanel.events.BaseEvent

/**
 * Base class for trackers
 */
abstract class BaseTracker<Event : BaseEvent> {

    abstract fun execute(event: Event)
}
