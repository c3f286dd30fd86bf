/*
 * Callbacks for playback start, pause and stop, buffering with its fill percentage, seek position,
 * and errors.
 */
package unnamed

interface PlaybackListener {
    fun onPlaybackStart()

    fun onBufferStart(percentFull:Int)

    fun onBufferEnd(percentFull:Int)

    fun onPlaybackPause()

    fun onPlaybackStop()

    fun onSeek(position: Int)


    fun onError(error: AlphaListener)
}
