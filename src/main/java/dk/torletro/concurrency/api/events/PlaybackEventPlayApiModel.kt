/*
 * Start-playback request; event defaults from EventType, and accessReason may be left null.
 */
package dk.torletro.concurrency.api.events

data class PlaybackEventPlayApiModel (
    val event: String = EventType.STARTPLAYBACK.value,
    val userId : String,
    val accessToken : String,
    val assetId: String,
    val accessReason : String? = null
)
