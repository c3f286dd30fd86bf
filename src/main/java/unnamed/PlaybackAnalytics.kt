package unnamed

import android.content.Context

/**
 * Frame counters the developer debug overlay keeps between its refreshes: the decoder's frame
 * count at the last whole second of position, and the difference since the one before.
 */
class PlaybackAnalytics(val context: Context) {
    var previousFrames: Int = 0
    var frameDelta: Int = 0
    var lastPosition: Long = 0L
}
