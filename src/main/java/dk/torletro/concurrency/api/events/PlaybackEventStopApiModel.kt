/*
 * Stop-playback message naming user, session and asset; event defaults from EventType.
 */
package dk.torletro.concurrency.api.events

data class PlaybackEventStopApiModel(
    val event: String = EventType.STOPPLAYBACK.value,
    val userId : String,
    val sessionId : String,
    val assetId: String
)
