/*
 * Result of Recording.recordingState, where null stands for any other status.
 */
package dk.soltanex.torletro.tv.domain.model.recordings

import java.io.Serializable

enum class RecordingState : Serializable {
    Recorded, Scheduled
}
