/*
 * Recording kinds, each tied to an integer code. fromValue maps 1 and 2 back to their kinds and
 * sends any other number, 0 included, to None.
 */
package dk.soltanex.torletro.tv.domain.model.recordings

import java.io.Serializable

sealed class RecordingType(@JvmField val value: Int) : Serializable {
    object None : RecordingType(0)
    object SeriesRecording : RecordingType(1)
    object SingleRecording : RecordingType(2)

    companion object {
        /** The type stored under value in the nPVR cache. */
        @JvmStatic
        fun fromValue(value: Int): RecordingType = when (value) {
            1 -> SeriesRecording
            2 -> SingleRecording
            else -> None
        }
    }
}
