/*
 * One ActionDialogFragment action: the NpvrUnlockRecordingAction label with the
 * ic_unlocked_adjusted icon.
 */
package unnamed

import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.ui.ActionDialogFragment

object NpvrUnlockAction : ActionDialogFragment.Action(R.string.NpvrUnlockRecordingAction, R.drawable.ic_unlocked_adjusted)
