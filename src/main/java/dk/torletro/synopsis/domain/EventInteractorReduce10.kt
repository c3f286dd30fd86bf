package dk.torletro.synopsis.domain

import dk.soltanex.epg.api.torletro.R as DR
import dk.torletro.synopsis.SynopsisAction
import unnamed.CrashReporter
import unnamed.StopRecordingUseCase

private suspend fun EventInteractor.reduce(stopRecording: SynopsisAction.StopRecordingAction) {
    val assetId = stopRecording.assetId
    val assetName = stopRecording.assetName

    // The side-effect event is reduced only after the call succeeds; on failure the user sees the
    // failed title, and the report carries assetId and assetName.
    reminderProvider(StopRecordingUseCase.Params(assetId, assetName)).fold(
        onSuccess = {
            reduce(stopRecording.sideEffectEvent)
            dispatchMessage(DR.string.NpvrStopRecordingTitle)
        },
        onFailure = { failure ->
            dispatchMessage(DR.string.NpvrStopRecordingFailedTitle)
            val message = "Failed to stop recording - assetId = $assetId - assetName = $assetName"

            CrashReporter.report(exception = Exception(message, failure))
        }
    )
}
