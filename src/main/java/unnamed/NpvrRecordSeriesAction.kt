/*
 * One ActionDialogFragment action: the NpvrRecordSeriesAction label with the
 * ic_remote_series_record icon.
 */
package unnamed

import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.ui.ActionDialogFragment

object NpvrRecordSeriesAction : ActionDialogFragment.Action(R.string.NpvrRecordSeriesAction, R.drawable.ic_remote_series_record)
