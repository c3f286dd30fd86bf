package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The remote's channel-number entry (digits, CH+ and CH-): observeEvents gives each channel
 * number entered; isReady is true while entry is paused; the setters pause it, set the highest
 * channel number and the current one.
 */
interface PlaybackControls {
    fun isReady(): Boolean
    fun observeEvents(): Flow<Int>
    fun setLooping(isLooping: Boolean)
    fun setStep(targetType: Int)
    fun setVolume(volume: Int)
}
