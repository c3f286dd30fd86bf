/*
 * Lists the states the core reports through its event callback; only Failed and ItemIndex carry
 * data, namely the exception and the new item index.
 */
package dk.torletro.mediaplayer.exoplayer

import androidx.media3.exoplayer.ExoPlaybackException

sealed class PlayerState {
    object Playing : PlayerState()
    object Paused : PlayerState()
    object Idle : PlayerState()
    object Ended : PlayerState()
    object Buffering : PlayerState()
    object Ready : PlayerState()
    object Seeked : PlayerState()
    class Failed(val exception: ExoPlaybackException) : PlayerState()
    class ItemIndex(val index: Int) : PlayerState()
}
