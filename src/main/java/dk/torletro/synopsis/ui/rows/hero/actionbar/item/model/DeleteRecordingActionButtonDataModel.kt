/*
 * Models the action bar button that deletes a recording: it carries the ChannelAction and button
 * type given to ActionButtonDataModel and adds a fixed style attribute and content description.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar.item.model

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import unnamed.ChannelAction

data class DeleteRecordingActionButtonDataModel(
    override val action: ChannelAction,
    override val buttonType: ActionButtonType
) : ActionButtonDataModel(action, buttonType) {
    /**
     * The getter returns the same attribute id from R.attr on every read; it is a style attribute,
     * not a layout id.
     */
    override val layoutRes: Int get() = R.attr.synopsis_deleteRecordingButtonStyle
    override val contentDescription: String get() = "DeleteRecordingActionButton"
}
