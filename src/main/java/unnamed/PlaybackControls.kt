package unnamed

import kotlinx.coroutines.flow.f

/**
 * isReady and observeEvents are read-only; the setters change looping, step and volume.
 */
interface PlaybackControls {
    val isReady: Boolean
    val observeEvents: f
    fun setLooping(isLooping: Boolean)
    fun setStep(targetType: Int)
    fun setVolume(volume: Int)
}
