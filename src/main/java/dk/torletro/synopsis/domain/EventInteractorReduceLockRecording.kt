/*
 * Locks or unlocks a recording through errorHandler, with lockStatusToSet choosing the direction.
 * Both branches pick their title from that flag, so success and failure each dispatch one of four
 * title resources. Success also reduces the side-effect event before dispatching.
 */
package dk.torletro.synopsis.domain

import dk.soltanex.epg.api.torletro.R as DR
import dk.torletro.synopsis.SynopsisAction
import unnamed.CrashReporter
import unnamed.ProgramRenameUseCase

internal suspend fun EventInteractor.reduce(lockRecording: SynopsisAction.LockRecording) {
    val assetId = lockRecording.assetId
    val assetName = lockRecording.assetName
    // True locks and false unlocks. For false the report reads "Failed to unlock recording", and
    // for true it reads "Failed to lock recording".
    val shouldBeLocked = lockRecording.lockStatusToSet

    errorHandler(ProgramRenameUseCase.Params(assetId, assetName, shouldBeLocked)).fold(
        onSuccess = {
            reduce(lockRecording.sideEffectEvent)
            if (shouldBeLocked) dispatchIndexSelected(DR.string.NpvrLockRecordingTitle)
            else dispatchIndexSelected(DR.string.NpvrUnlockRecordingTitle)
        },
        onFailure = { failure ->
            if (shouldBeLocked) dispatchIndexSelected(DR.string.NpvrLockRecordingFailedTitle)
            else dispatchIndexSelected(DR.string.NpvrUnlockRecordingFailedTitle)
            val message = "Failed to ${if (shouldBeLocked) "" else "un"}lock recording - assetId = $assetId - assetName = $assetName"

            CrashReporter.report(exception = Exception(message, failure))
        }
    )
}
