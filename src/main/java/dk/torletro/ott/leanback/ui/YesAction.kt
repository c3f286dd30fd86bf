/*
 * A shared Yes action with a title and no icon, so its text is centered.
 */
package dk.torletro.ott.leanback.ui

import dk.soltanex.epg.api.torletro.R

object YesAction : ActionDialogFragment.Action(
    titleRes = R.string.GlobalActionYes
)
