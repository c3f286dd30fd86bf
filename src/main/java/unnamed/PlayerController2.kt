/*
 * A playback control contract that exposes state and position, with suspending seeks by time or by
 * index.
 */
package unnamed

interface PlayerController2 {
    val state: PlayerState
    val isPlaying: Boolean
    val currentPosition: Float
    suspend fun seekTo(absoluteTime: Float)

    suspend fun seekToIndex(index: Int)
}
