/*
 * Marks a recording as a single, series or no recording.
 */
package dk.torletro.ott.leanback.api.recordings.model

import java.io.Serializable

sealed class RecordingType: Serializable {
    object SingleRecording : RecordingType()
    object SeriesRecording : RecordingType()
    object None : RecordingType()
}
