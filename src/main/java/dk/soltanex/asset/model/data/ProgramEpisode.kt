package dk.soltanex.asset.model.data

import java.io.Serializable

/**
 * One program of a series (past, live, upcoming or recorded), as listed on a program's synopsis.
 */
data class ProgramEpisode(
    val programId: String,
    val channelId: String,
    val title: String,
    val description: String?,
    val episodeNumber: Int?,
    val duration: Duration?,
    val image: Image,
    val expires: String,
    val liveStatus: LiveStatus,
    val recordingStatus: RecordingStatus,
    val recordable: Boolean,
    val channelName: String,
    val channelNumber: Int,
    val channelLogo: String?,
    val seriesId: String?,
) : Serializable
