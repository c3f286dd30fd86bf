/*
 * Playback event kinds, each with its camel-case name in value.
 */
package dk.torletro.concurrency.api.events

enum class EventType(val value: String) {
    STARTPLAYBACK("startPlayback"),
    STILLPLAYING("stillPlaying"),
    STOPPLAYBACK("stopPlayback"),
}
