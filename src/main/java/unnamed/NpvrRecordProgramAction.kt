/*
 * One ActionDialogFragment action: the NpvrRecordProgramAction label with the ic_player_record
 * icon.
 */
package unnamed

import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.ui.ActionDialogFragment

object NpvrRecordProgramAction : ActionDialogFragment.Action(R.string.NpvrRecordProgramAction, R.drawable.ic_player_record)
