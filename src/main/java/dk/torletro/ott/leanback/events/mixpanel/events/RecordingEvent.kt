/*
 * Holds storage left, recording count, series flag and content under a caller-supplied event name.
 */
package dk.torletro.ott.leanback.events.mixpanel.events

import dk.torletro.ott.leanback.events.mixpanel.Content

data class RecordingEvent(
    val evenName: String,
    val remainingStorageLeft: Int,
    val currentRecordings: Int,
    val seriesRecording: Boolean,
    val content: Content
) : MixPanelEvent(evenName)
