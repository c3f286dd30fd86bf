/*
 * One ActionDialogFragment action: the NpvrStopProgramAction label with the ic_stop_36 icon.
 */
package unnamed

import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.ui.ActionDialogFragment

object NpvrCancelRecordingAction : ActionDialogFragment.Action(R.string.NpvrStopProgramAction, R.drawable.ic_stop_36)
