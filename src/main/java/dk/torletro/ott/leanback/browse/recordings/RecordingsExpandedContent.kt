package dk.torletro.ott.leanback.browse.recordings

import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import dk.soltanex.asset.model.data.RecordingStatus
import dk.soltanex.torletro.tv.domain.model.recordings.RecordingState
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.api.recordings.NpvrApi
import dk.torletro.ott.leanback.core.model.Content
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fills the expanded recordings grid with the series' recordings in the state its arguments ask
 * for: RECORDED lists what has been recorded, any other status what is scheduled.
 */
suspend fun loadContent(activity: FragmentActivity, fragment: RecordingsExpandedFragment) {
    val arguments = fragment.arguments ?: return
    val seriesId = arguments.getString("seriesId") ?: return
    val state = if (arguments.getSerializable("recordingState") == RecordingStatus.RECORDED) {
        RecordingState.Recorded
    } else {
        RecordingState.Scheduled
    }
    val recordings = withContext(Dispatchers.IO) {
        NpvrApi.getInstance(activity).getSeriesRecordingsByRecordingState(seriesId, state, OdpApi.getServerTime())
    }
    if (!fragment.isAdded) {
        return
    }
    (fragment.adapter as? ArrayObjectAdapter)?.setItems(recordings.map { Content(it) }, null)
    fragment.progressBarManager.hide()
}
