/*
 * A Playable that can also be moved to a given position.
 */
package unnamed

interface Seekable : Playable {
    fun seekTo(position: Long)
}
