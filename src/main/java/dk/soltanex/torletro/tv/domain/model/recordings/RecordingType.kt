package dk.soltanex.torletro.tv.domain.model.recordings

import java.io.Serializable

/**
 * Match with is, since deserializing can create a second instance of an object.
 */
sealed class RecordingType : Serializable {
    object None : RecordingType()
    object SeriesRecording : RecordingType()
    object SingleRecording : RecordingType()
}
