/*
 * One ActionDialogFragment action: the NpvrStopSeriesAction label with the ic_stop_36 icon.
 */
package unnamed

import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.ui.ActionDialogFragment

object NpvrCancelSeriesAction : ActionDialogFragment.Action(R.string.NpvrStopSeriesAction, R.drawable.ic_stop_36)
