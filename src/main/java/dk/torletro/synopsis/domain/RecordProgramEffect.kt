/*
 * Records a single program as an extension on EventInteractor. It calls navigationProvider with
 * the asset id and name, and branches on whether the returned Result succeeded. On success it
 * reduces the action's side-effect event and dispatches the started title; on failure it
 * dispatches the failed title.
 */
package dk.torletro.synopsis.domain

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.SynopsisAction
import unnamed.CrashReporter
import unnamed.SaveProgramNameUseCase

internal suspend fun EventInteractor.recordProgram(params: SynopsisAction.RecordProgram) {
    val result = navigationProvider(
        SaveProgramNameUseCase.Params(
            assetId = params.assetId,
            assetName = params.assetName
        )
    )

    if (result.isSuccess) {
        reduce(params.sideEffectEvent)
        dispatchIndexSelected(R.string.NpvrRecordProgramStartedTitle)
    } else {
        val throwable = result.exceptionOrNull()
        val msg = "Failed to record program - assetId = ${params.assetId} - assetName = ${params.assetName}"
        // The exception is reported only when the Result carries one, but the failed title below
        // is dispatched either way.
        if (throwable != null) {
            CrashReporter.instance.report(Exception(msg, throwable))
        }
        dispatchIndexSelected(R.string.NpvrRecordProgramStartedFailedTitle)
    }
}
