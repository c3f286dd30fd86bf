/*
 * A playback window whose fromTime, toTime and position default to -1 and sessionId to null.
 */
package unnamed

class PlaybackRange(val fromTime: Long = -1, val toTime: Long = -1, val startOffset: Long, val endOffset: Long, val count: Int, val position: Int = -1, val enabled: Boolean = true, val sessionId: Long? = null)
