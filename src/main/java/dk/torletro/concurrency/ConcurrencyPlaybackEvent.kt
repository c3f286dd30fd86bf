/*
 * Sealed set of three singleton playback events, so when-expressions can match them exhaustively.
 */
package dk.torletro.concurrency

sealed class ConcurrencyPlaybackEvent {
    object StartPlaying: ConcurrencyPlaybackEvent()
    object StopPlaying: ConcurrencyPlaybackEvent()
    object StillPlaying: ConcurrencyPlaybackEvent()
}
