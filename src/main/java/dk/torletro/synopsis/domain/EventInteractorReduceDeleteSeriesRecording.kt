/*
 * Deletes a series recording through progressProvider, keyed by series channel id and asset name.
 * Success reduces the action's side-effect event, then dispatches a success title. Failure
 * dispatches a failure title and reports an exception that carries both keys, with the original
 * failure as its cause.
 */
package dk.torletro.synopsis.domain

import dk.soltanex.epg.api.torletro.R as DR
import dk.torletro.synopsis.SynopsisAction
import unnamed.CrashReporter
import unnamed.DeleteSeriesRecordingUseCase

internal suspend fun EventInteractor.reduce(deleteSeriesRecording: SynopsisAction.DeleteSeriesRecording) {
    val seriesChannelId = deleteSeriesRecording.seriesChannelId
    val assetName = deleteSeriesRecording.assetName

    progressProvider(DeleteSeriesRecordingUseCase.Params(seriesChannelId, assetName)).fold(
        onSuccess = {
            reduce(deleteSeriesRecording.sideEffectEvent)
            dispatchIndexSelected(DR.string.NpvrDeleteSeriesRecordingTitle)
        },
        onFailure = { failure ->
            dispatchIndexSelected(DR.string.NpvrDeleteSeriesRecordingFailedTitle)
            val message = "Failed to delete series recording - assetName = $assetName - seriesChannelId = $seriesChannelId"

            CrashReporter.report(exception = Exception(message, failure))
        }
    )
}
