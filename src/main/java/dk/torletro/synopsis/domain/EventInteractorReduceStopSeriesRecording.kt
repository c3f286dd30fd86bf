/*
 * Stops a series recording through trailerProvider, keyed by series channel id and asset name.
 * Success reduces the action's side-effect event and then dispatches a success title. Failure
 * dispatches a failure title and reports a wrapped exception naming both keys; nothing is
 * rethrown, so callers see normal completion.
 */
package dk.torletro.synopsis.domain

import dk.soltanex.epg.api.torletro.R as DR
import dk.torletro.synopsis.SynopsisAction
import unnamed.CrashReporter
import unnamed.StopSeriesRecordingUseCase

internal suspend fun EventInteractor.reduce(stopSeriesRecording: SynopsisAction.StopSeriesRecording) {
    val seriesChannelId = stopSeriesRecording.seriesChannelId
    val assetName = stopSeriesRecording.assetName

    trailerProvider(
        StopSeriesRecordingUseCase.Params(
            seriesChannelId,
            assetName
        )
    ).fold(
        onSuccess = {
            reduce(stopSeriesRecording.sideEffectEvent)
            dispatchIndexSelected(DR.string.NpvrStopSeriesRecordingTitle)
        },
        onFailure = { failure ->
            dispatchIndexSelected(DR.string.NpvrStopSeriesRecordingFailedTitle)
            val message = "Failed to stop series recording - assetName = $assetName - seriesChannelId = $seriesChannelId"

            CrashReporter.report(exception = Exception(message, failure))
        }
    )
}
