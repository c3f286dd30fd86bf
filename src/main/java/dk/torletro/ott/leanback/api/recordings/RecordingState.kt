/*
 * Marks a recording as already recorded or still scheduled.
 */
package dk.torletro.ott.leanback.api.recordings

import java.io.Serializable

enum class RecordingState : Serializable {
    Recorded, Scheduled
}
