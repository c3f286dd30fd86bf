package unnamed

import dk.soltanex.asset.model.data.RecordingStatus

/**
 * One nPVR recording as the recordings model maps it (Recording.kt: RecordingInfo.toRecording).
 */
data class RecordingInfo(
    val eventId: String,
    val expirationDate: String,
    val seriesId: String,
    val status: RecordingStatus,
    val program: EpgProgram,
    val playingUrl: String,
    val toKeep: Boolean,
    val recordId: String,
)
