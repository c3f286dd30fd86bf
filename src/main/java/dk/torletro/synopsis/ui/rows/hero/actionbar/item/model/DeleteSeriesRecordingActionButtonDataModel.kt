/*
 * Models the button that deletes a series recording; it has the same shape as the single-recording
 * delete model and differs only in its style attribute and content description.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar.item.model

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import unnamed.ChannelAction

data class DeleteSeriesRecordingActionButtonDataModel(
    override val action: ChannelAction,
    override val buttonType: ActionButtonType
) : ActionButtonDataModel(action, buttonType) {
    override val layoutRes: Int get() = R.attr.synopsis_deleteSeriesRecordingButtonStyle
    /**
     * This fixed description lets this button be told apart from the single-recording delete
     * button, which otherwise has identical fields.
     */
    override val contentDescription: String get() = "DeleteSeriesRecordingActionButton"
}
