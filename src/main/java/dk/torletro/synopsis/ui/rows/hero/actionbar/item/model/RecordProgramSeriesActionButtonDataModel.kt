/*
 * Models the button that records a program series; its fields match the single-program record
 * model, and only its style attribute and content description differ.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar.item.model

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import unnamed.ChannelAction

data class RecordProgramSeriesActionButtonDataModel(
    override val action: ChannelAction,
    override val buttonType: ActionButtonType
) : ActionButtonDataModel(action, buttonType) {
    override val layoutRes: Int get() = R.attr.synopsis_recordSeriesButtonStyle
    /**
     * This fixed description is what tells this button apart from the single-program record
     * button, whose fields are the same.
     */
    override val contentDescription: String get() = "RecordProgramSeriesActionButton"
}
