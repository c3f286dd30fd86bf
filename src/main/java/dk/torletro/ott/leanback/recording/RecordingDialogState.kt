/*
 * Models the states a recording dialog moves through: idle, loading, done, failed with a string
 * resource id for its message, or waiting for one action's confirmation.
 */
package dk.torletro.ott.leanback.recording

import androidx.annotation.StringRes
import dk.torletro.ott.leanback.ui.ActionDialogFragment

sealed class RecordingDialogState {
    object Idle : RecordingDialogState()
    object Loading : RecordingDialogState()
    object Done : RecordingDialogState()

    data class Error(@param:StringRes val errorResourceId: Int) : RecordingDialogState()
    data class RequireConfirmation(val action: ActionDialogFragment.Action
    ) : RecordingDialogState()
}
