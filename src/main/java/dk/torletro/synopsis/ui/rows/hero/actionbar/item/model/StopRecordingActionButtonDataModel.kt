/*
 * Describes the stop-recording button in the action bar. It is a data class around a channel
 * action and a button type that always returns the stop-recording style attribute and one fixed
 * description string.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar.item.model

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import unnamed.ChannelAction

data class StopRecordingActionButtonDataModel(
    override val action: ChannelAction,
    override val buttonType: ActionButtonType
) : ActionButtonDataModel(action, buttonType) {

    /**
     * This is a theme style attribute, and it is the same for every instance.
     */
    override val layoutRes: Int
        get() = R.attr.synopsis_stopRecordingButtonStyle

    override val contentDescription: String
        get() = "StopRecordingActionButton"
}
