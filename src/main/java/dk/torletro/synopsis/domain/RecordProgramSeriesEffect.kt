/*
 * Records a program series as an extension on EventInteractor, following the same pattern as the
 * single-program effect. It calls analyticsProvider with the asset name and series channel id. On
 * success it reduces the side-effect event and dispatches the series-started title.
 */
package dk.torletro.synopsis.domain

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.SynopsisAction
import unnamed.CrashReporter
import unnamed.RecordProgramSeriesUseCase

internal suspend fun EventInteractor.recordProgramSeries(params: SynopsisAction.RecordProgramSeries) {
    val result = analyticsProvider(
        RecordProgramSeriesUseCase.Params(
            assetName = params.assetName,
            seriesChannelId = params.seriesChannelId
        )
    )

    if (result.isSuccess) {
        reduce(params.sideEffectEvent)
        dispatchIndexSelected(R.string.NpvrRecordSeriesStartedTitle)
    } else {
        val throwable = result.exceptionOrNull()
        val message =
            "Failed to record program series - assetName = ${params.assetName} - seriesChannelId = ${params.seriesChannelId}"
        // Unlike the single-program effect, this dispatches the failed title before reporting the
        // exception.
        dispatchIndexSelected(R.string.NpvrRecordSeriesStartedFailedTitle)
        if (throwable != null) {
            CrashReporter.instance.report(Exception(message, throwable))
        }
    }
}
