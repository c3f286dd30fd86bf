/*
 * Describes the start-over button in the action bar. It is a data class around a channel action
 * and a button type, and it always reports the start-over style attribute and a fixed description
 * string.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar.item.model

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import unnamed.ChannelAction

data class StartOverActionButtonDataModel constructor(override val action: ChannelAction, override
val buttonType: ActionButtonType) :
    ActionButtonDataModel(action, buttonType) {

    /**
     * This is a theme attribute, not a layout id, even though the property is called layoutRes.
     */
    override val layoutRes: Int
        get() = R.attr.synopsis_startOverButtonStyle

    /**
     * The string is constant, so every start-over model reports the same value.
     */
    override val contentDescription: String
        get() = "StartOverActionButton"
}
