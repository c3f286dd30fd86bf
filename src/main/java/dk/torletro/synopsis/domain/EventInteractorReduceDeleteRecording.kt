/*
 * Deletes one recording through favoriteProvider and folds the result: success writes the
 * reducer's acknowledgement into viewStateFlow, reduces the side-effect event and dispatches a
 * success title; failure dispatches a failure title and reports the error instead of rethrowing
 * it.
 */
package dk.torletro.synopsis.domain

import dk.soltanex.epg.api.torletro.R as DR
import dk.torletro.synopsis.SynopsisAction
import unnamed.CrashReporter
import unnamed.HeroViewState
import unnamed.RemoveRecordingUseCase

internal suspend fun EventInteractor.reduce(deleteRecording: SynopsisAction.DeleteRecording, viewState: HeroViewState) {
    val assetId = deleteRecording.assetId
    val assetName = deleteRecording.assetName
    val recordingId = deleteRecording.recordingId

    // The new state is built from the passed-in viewState, not read back from viewStateFlow, and
    // is written before the side-effect event is reduced.
    favoriteProvider(RemoveRecordingUseCase.Params(assetId, assetName, recordingId)).fold(
        onSuccess = {
            viewStateFlow.value = reducer.acknowledgeSignal(deleteRecording, viewState)
            reduce(deleteRecording.sideEffectEvent)
            dispatchIndexSelected(DR.string.NpvrDeleteRecordingTitle)
        },
        onFailure = { failure ->
            dispatchIndexSelected(DR.string.NpvrDeleteRecordingFailedTitle)
            val message = "Failed to delete recording - assetId = $assetId - assetName = $assetName - recordingId = $recordingId"

            CrashReporter.report(exception = Exception(message, failure))
        }
    )
}
