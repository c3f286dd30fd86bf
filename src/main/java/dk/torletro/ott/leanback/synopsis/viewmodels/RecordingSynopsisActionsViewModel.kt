/*
 * Supplies the synopsis-screen actions for one programme, using eventId to find its recording and
 * seriesId for series recording and favorites. onLoadActions reads the cached recording, its
 * recording type and the server time to choose which actions to offer. onSynopsisAction maps a
 * chosen action id to an npvrApi call and turns the returned AsyncResult into a
 * SynopsisActionResult. Action ids not handled here go to the base class.
 */
package dk.torletro.ott.leanback.synopsis.viewmodels

import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.api.recordings.NpvrApi
import dk.soltanex.torletro.tv.domain.model.recordings.RecordingState.Recorded
import dk.torletro.ott.leanback.api.recordings.model.RecordingType.SeriesRecording
import dk.torletro.ott.leanback.api.recordings.model.RecordingType.SingleRecording
import dk.torletro.ott.leanback.core.model.SynopsisAction
import dk.torletro.ott.leanback.synopsis.viewmodels.SynopsisActionResult.Failed
import dk.torletro.ott.leanback.synopsis.viewmodels.SynopsisActionResult.NotSupported
import dk.torletro.ott.leanback.synopsis.viewmodels.SynopsisActionResult.Success
import dk.torletro.ott.leanback.util.AsyncResult
import dk.torletro.ott.leanback.util.favorites.FavoriteRepository
import dk.torletro.ott.leanback.util.favorites.FavoriteType
import dk.torletro.ott.leanback.util.favorites.FavoriteType.ProgramSeries

class RecordingSynopsisActionsViewModel(private val eventId: String, private val seriesId: String, private val npvrApi: NpvrApi, favoriteRepository: FavoriteRepository) : SynopsisActionsViewModel(favoriteRepository) {
    /**
     * A successful result becomes Success; any other becomes Failed carrying that result's HTTP
     * status code.
     */
    private val recordingResultToSynopsisActionResult: (AsyncResult<*>) -> SynopsisActionResult = { if (it.isSuccess) Success else Failed(it.httpStatusCode) }

    override val favoriteType: FavoriteType
        get() = ProgramSeries

    override val favoriteId: String
        get() = seriesId

    override suspend fun isPlayable(): Boolean {
        val recording = npvrApi.recordingsCache.getRecording(eventId)
        val serverTime = OdpApi.getServerTime()
        // False when no cached recording exists, or when its state at server time is anything but
        // Recorded.
        return recording?.recordingState(serverTime) == Recorded
    }

    override suspend fun onSynopsisAction(actionId: Long): SynopsisActionResult {
        // Without a cached recording the base class is never consulted, so even its actions come
        // back as NotSupported.
        val record = npvrApi.recordingsCache.getRecording(eventId) ?: return NotSupported
        val result = when (actionId) {
            // One handler serves both lock and unlock; lock is true only for RECORD_LOCK.
            SynopsisAction.RECORD_LOCK.id, SynopsisAction.RECORD_UNLOCK.id -> handleLockAction(record.recordId, actionId == SynopsisAction.RECORD_LOCK.id)

            SynopsisAction.RECORD_SERIES.id, SynopsisAction.RECORD_SERIES_CANCEL.id -> handleRecordSeriesAction(actionId == SynopsisAction.RECORD_SERIES.id)

            // Cancelling a scheduled recording is done by deleting it through its recordId.
            SynopsisAction.CANCEL_SCHEDULED_RECORDING.id -> handleRecordAction(record.recordId)

            else -> NotSupported
        }
        // Fall back to the base actions when the action isn't a recording action
        return (if (result == NotSupported) super.onSynopsisAction(actionId) else result) ?: NotSupported
    }

    /**
     * Appends in a fixed order: delete, lock toggle, cancel, then series toggle. For example, a
     * recorded single recording that is not kept and has already ended gets RECORD_DELETE,
     * RECORD_LOCK, RECORD_SERIES. With no cached recording nothing is added.
     */
    override suspend fun onLoadActions(actions: MutableList<SynopsisAction>) {
        npvrApi.recordingsCache.getRecording(eventId)?.let {
            val recordingType = npvrApi.recordingsCache.getRecordingType(eventId, seriesId)
            val serverTime = OdpApi.getServerTime()
            if (it.recordingState(serverTime) == Recorded) {
                // Add actions to delete and lock / unlock recording
                actions += if (it.toKeep) SynopsisAction.RECORD_DELETE_LOCKED else SynopsisAction.RECORD_DELETE
                // A kept recording gets the locked delete variant and an unlock action.
                actions += if (it.toKeep) SynopsisAction.RECORD_UNLOCK else SynopsisAction.RECORD_LOCK
            }
            // add action to cancel scheduled recording
            if (recordingType == SingleRecording && it.epgProgramFull.end.time > serverTime) {
                // Offered only for single recordings whose programme end lies after the server
                // time.
                actions += SynopsisAction.CANCEL_SCHEDULED_RECORDING
            }
            // Add action to start series / cancel series
            actions += if (recordingType == SeriesRecording) SynopsisAction.RECORD_SERIES_CANCEL else SynopsisAction.RECORD_SERIES
        }
    }

    internal suspend fun handleRecordAction(recordId: String): SynopsisActionResult {
        return recordingResultToSynopsisActionResult(npvrApi.deleteRecording(recordId))
    }

    internal suspend fun handleLockAction(recordId: String, lock: Boolean): SynopsisActionResult {
        return recordingResultToSynopsisActionResult(npvrApi.lockRecording(recordId, lock))
    }

    /**
     * recordSeries true starts the series recording for seriesId; false cancels it.
     */
    internal suspend fun handleRecordSeriesAction(recordSeries: Boolean): SynopsisActionResult {
        return recordingResultToSynopsisActionResult(npvrApi.setSeriesRecording(seriesId, recordSeries))
    }

}
