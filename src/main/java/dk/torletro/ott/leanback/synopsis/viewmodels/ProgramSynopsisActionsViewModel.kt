/*
 * Builds a program's synopsis actions and runs the chosen recording actions through NpvrApi. Other
 * ids, and every id when npvrApi is null, go to the base view model. The recordingsCache lookup
 * decides which actions are offered and, for a cancel, which recordId is deleted.
 */
package dk.torletro.ott.leanback.synopsis.viewmodels

import dk.soltanex.torletro.tv.domain.model.odp.Program
import dk.soltanex.torletro.tv.domain.model.odp.isFuture
import dk.soltanex.torletro.tv.domain.model.odp.isLive
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.api.recordings.NpvrApi
import dk.torletro.ott.leanback.api.recordings.model.RecordingType.SeriesRecording
import dk.torletro.ott.leanback.api.recordings.model.RecordingType.SingleRecording
import dk.torletro.ott.leanback.core.model.SynopsisAction
import dk.torletro.ott.leanback.synopsis.viewmodels.SynopsisActionResult.NotSupported
import dk.torletro.ott.leanback.util.favorites.FavoriteRepository
import dk.torletro.ott.leanback.util.favorites.FavoriteType

/**
 * The actions of a TV program: play while it runs or from the archive, record it or its series when
 * the user has nPVR (npvrApi given), and favourite its program series.
 */
class ProgramSynopsisActionsViewModel(
    private val program: Program,
    favoriteRepository: FavoriteRepository,
    private val hasArchive: Boolean,
    private val npvrApi: NpvrApi?
) : SynopsisActionsViewModel(favoriteRepository) {

    override val favoriteType: FavoriteType
        get() = FavoriteType.ProgramSeries

    override val favoriteId: String
        get() = program.seriesId.toString()

    /**
     * A live program always plays; otherwise the account needs the archive, the program must be
     * archived, and it must not lie in the future.
     */
    override suspend fun isPlayable(): Boolean =
        program.isLive() || (hasArchive && program.isArchive && !program.isFuture())

    override suspend fun onLoadActions(actions: MutableList<SynopsisAction>) {
        // Start over needs a running program, the archive and the program's own canStartOver flag.
        if (program.isLive() && hasArchive && program.canStartOver) {
            actions += SynopsisAction.START_OVER
        }
        val npvr = npvrApi ?: return
        if (!program.recordable) return
        val recording = npvr.recordingsCache.getRecording(program.id)
        // Measured against server time, not the device clock; a program ending exactly now counts
        // as ended, so it is not offered for scheduling.
        val ended = program.endInMillis <= OdpApi.getServerTime()
        if (recording == null) {
            if (!ended) actions += SynopsisAction.SCHEDULE_RECORDING
        } else if (!ended && npvr.recordingsCache.getRecordingType(program.id, favoriteId) == SingleRecording) {
            actions += SynopsisAction.CANCEL_SCHEDULED_RECORDING
        }
        // A seriesId of 0 counts as no series, since favoriteId and the series calls key on it.
        if (program.isSeries && program.seriesId != 0) {
            actions += if (npvr.recordingsCache.getRecordingType(program.id, favoriteId) == SeriesRecording) {
                SynopsisAction.RECORD_SERIES_CANCEL
            } else {
                SynopsisAction.RECORD_SERIES
            }
        }
    }

    override suspend fun onSynopsisAction(actionId: Long): SynopsisActionResult {
        val npvr = npvrApi ?: return super.onSynopsisAction(actionId)
        return when (actionId) {
            SynopsisAction.SCHEDULE_RECORDING.id -> RecordingResultToSynopsisActionResult(npvr.recordProgram(program.id))
            // The recording is looked up again at click time; if it has left the cache, the result
            // is NotSupported.
            SynopsisAction.CANCEL_SCHEDULED_RECORDING.id ->
                npvr.recordingsCache.getRecording(program.id)
                    ?.let { RecordingResultToSynopsisActionResult(npvr.deleteRecording(it.recordId)) } ?: NotSupported
            // Both ids share one call: the flag is true when RECORD_SERIES was chosen and false
            // for its cancel.
            SynopsisAction.RECORD_SERIES.id, SynopsisAction.RECORD_SERIES_CANCEL.id ->
                RecordingResultToSynopsisActionResult(npvr.setSeriesRecording(favoriteId, actionId == SynopsisAction.RECORD_SERIES.id))
            else -> super.onSynopsisAction(actionId)
        }
    }
}
