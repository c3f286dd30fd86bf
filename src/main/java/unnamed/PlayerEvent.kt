/*
 * Closed set of two singleton player events: stop and confirm.
 */
package unnamed

sealed class PlayerEvent {
    object StopEvent : PlayerEvent()
    object ConfirmEvent : PlayerEvent()
}
