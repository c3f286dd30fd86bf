package unnamed

import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.ui.ActionDialogFragment

// Second argument is the icon's drawable resource id
object NpvrDeleteProgramAction : ActionDialogFragment.Action(R.string.NpvrDeleteProgramAction, R.drawable.ic_delete)
