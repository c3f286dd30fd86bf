/*
 * An Observable that can also return its current PlaybackState on request.
 */
package unnamed

interface PlaybackStateProvider : Observable {

    fun getPlaybackState(): PlaybackState
}
