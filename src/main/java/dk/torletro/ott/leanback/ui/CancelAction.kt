/*
 * A shared Cancel action with only a title, so its text is centered.
 */
package dk.torletro.ott.leanback.ui

import dk.soltanex.epg.api.torletro.R

object CancelAction : ActionDialogFragment.Action(
    titleRes = R.string.GlobalActionCancel
)
