/*
 * Reply to a play request; sessionId is nullable, so it may be absent.
 */
package dk.torletro.concurrency.api.events

data class ResponsePlaybackEventApiModel (
    val response: Boolean,
    val sessionId : String?
)
