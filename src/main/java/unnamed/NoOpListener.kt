/*
 * Implements EventSource.Listener without overriding anything, so it keeps the interface's
 * defaults.
 */
package unnamed

class NoOpListener : EventSource.Listener
