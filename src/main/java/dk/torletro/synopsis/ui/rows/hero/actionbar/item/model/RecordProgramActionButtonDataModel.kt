/*
 * Models the button that records a single program, adding a fixed style attribute and content
 * description to the shared action and button type.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar.item.model

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import unnamed.ChannelAction

data class RecordProgramActionButtonDataModel(
    override val action: ChannelAction,
    override val buttonType: ActionButtonType
) : ActionButtonDataModel(action, buttonType) {
    /**
     * The getter returns a constant attribute id from R.attr, the same for every instance.
     */
    override val layoutRes: Int get() = R.attr.synopsis_recordProgramButtonStyle
    override val contentDescription: String get() = "RecordProgramActionButton"
}
