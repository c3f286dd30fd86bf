/*
 * Defines one dialog action with the NpvrLockRecordingAction string and the open-lock icon.
 */
package unnamed

import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.ui.ActionDialogFragment

object NpvrLockAction : ActionDialogFragment.Action(
    R.string.NpvrLockRecordingAction,
    R.drawable.ic_lock_open
)
