/*
 * Stops a recording through reminderProvider, keyed by asset id and asset name. Success reduces
 * the side-effect event before dispatching a success title. Failure dispatches a failure title and
 * reports an exception carrying both keys; the function then returns normally.
 */
package dk.torletro.synopsis.domain

import dk.soltanex.epg.api.torletro.R as DR
import dk.torletro.synopsis.SynopsisAction
import unnamed.CrashReporter
import unnamed.StopRecordingUseCase

internal suspend fun EventInteractor.reduce(stopRecording: SynopsisAction.StopRecording) {
    val assetId = stopRecording.assetId
    val assetName = stopRecording.assetName

    reminderProvider(StopRecordingUseCase.Params(assetId, assetName)).fold(
        onSuccess = {
            reduce(stopRecording.sideEffectEvent)
            dispatchIndexSelected(DR.string.NpvrStopRecordingTitle)
        },
        onFailure = { failure ->
            dispatchIndexSelected(DR.string.NpvrStopRecordingFailedTitle)
            val message = "Failed to stop recording - assetId = $assetId - assetName = $assetName"

            CrashReporter.report(exception = Exception(message, failure))
        }
    )
}
