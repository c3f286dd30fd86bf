/*
 * Same fields as the stop message, but event defaults to the still-playing type.
 */
package dk.torletro.concurrency.api.events

data class StillPlayingPlaybackEventApiModel(
    val event: String = EventType.STILLPLAYING.value,
    val userId : String,
    val sessionId : String,
    val assetId: String
)
