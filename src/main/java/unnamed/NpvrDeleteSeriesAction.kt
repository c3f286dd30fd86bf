/*
 * One ActionDialogFragment action: the NpvrDeleteSeriesAction label with the ic_delete icon.
 */
package unnamed

import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.ui.ActionDialogFragment

object NpvrDeleteSeriesAction : ActionDialogFragment.Action(R.string.NpvrDeleteSeriesAction, R.drawable.ic_delete)
