package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.RecordingStatus

/**
 * Checks if there are at least two recordings for the asset
 */
fun Asset.ProgramAsset.hasMultipleRecordings(): Boolean =
    recordings?.count { it.recordingStatus == RecordingStatus.RECORDED }
        ?.let { it > 1 }
        ?: false

/**
 *   Checks if there is at most one recording for the asset, playback is not a start over
 *   and a series channel id other than "0" is set; false when the recordings are unknown
 */
fun Asset.ProgramAsset.canPlayRecording(isStartOver: Boolean) = recordings?.count { it.recordingStatus == RecordingStatus.RECORDED }?.let {
    // Only RECORDED entries count. The result is false when recordings is null, when
    // seriesChannelId is null, or when seriesChannelId is "0".
    !isStartOver && (it <= 1) && seriesChannelId?.let { seriesChannelId -> seriesChannelId != "0" } ?: false
}?: false
