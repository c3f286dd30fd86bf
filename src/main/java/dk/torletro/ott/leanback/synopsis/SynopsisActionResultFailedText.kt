/*
 * Turns a failed synopsis action into a user-facing string. The action id picks the message
 * family, and only for scheduling or series recording does the error code refine it further.
 */
package dk.torletro.ott.leanback.synopsis

import android.content.Context
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.core.model.SynopsisAction

/**
 * Provides text to inform user about failed recording request.
 *
 */
object SynopsisActionResultFailedText {

    /**
     * Error codes are matched only for the two recording-request actions; any other code falls
     * back to the generic recording failure text.
     */
    private const val RECORDING_SERVICE_UNAVAILABLE = 401
    private const val CHANNEL_NOT_IN_SUBSCRIPTION = 402
    private const val USER_DOES_NOT_HAVE_NPVR = 403
    private const val PROGRAM_IS_NOT_KNOWN = 404
    private const val PROGRAM_CANNOT_BE_RECORDED = 405

    fun errorMessage(context: Context, actionId: Long, errorCode: Int): String {
        return when {
            // Example: RECORD_SERIES with code 404 yields recording_failed_event_not_found, while
            // code 500 yields recording_failed_generic.
            actionId == SynopsisAction.SCHEDULE_RECORDING.id ||
                    actionId == SynopsisAction.RECORD_SERIES.id -> {
                when (errorCode) {
                    RECORDING_SERVICE_UNAVAILABLE -> context.getString(R.string.recording_failed_not_available)
                    CHANNEL_NOT_IN_SUBSCRIPTION -> context.getString(R.string.recording_failed_channel_access)
                    USER_DOES_NOT_HAVE_NPVR -> context.getString(R.string.recording_failed_npvr_permission)
                    PROGRAM_IS_NOT_KNOWN -> context.getString(R.string.recording_failed_event_not_found)
                    PROGRAM_CANNOT_BE_RECORDED -> context.getString(R.string.recording_failed_program_not_allowed)
                    else -> context.getString(R.string.recording_failed_generic)
                }
            }

            // Cancelling ignores errorCode entirely and always gets the same text.
            actionId == SynopsisAction.CANCEL_SCHEDULED_RECORDING.id -> {
                context.getString(R.string.recording_failed_series_recording_cancel)
            }

            // Lock, unlock and any unmatched action id all resolve to the keep-failure string.
            actionId == SynopsisAction.RECORD_LOCK.id ||
                    actionId == SynopsisAction.RECORD_UNLOCK.id -> {
                context.getString(R.string.recording_failed_keep)
            }

            else -> context.getString(R.string.recording_failed_keep)
        }
    }

}
