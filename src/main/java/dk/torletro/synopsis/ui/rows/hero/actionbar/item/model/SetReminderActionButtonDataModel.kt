/*
 * Describes the reminder button in the action bar for a channel action. Its style attribute
 * switches between the set-reminder and remove-reminder styles, depending on whether a reminder is
 * already set.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar.item.model

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import unnamed.ChannelAction

data class SetReminderActionButtonDataModel(
    override val action: ChannelAction,
    override val buttonType: ActionButtonType,
    private var isSet: Boolean
) : ActionButtonDataModel(action, buttonType) {

    /**
     * When isSet is false this returns the set-reminder style, and when it is true it returns the
     * remove-reminder style. Because isSet is a constructor property of a data class, it also
     * takes part in equals and copy.
     */
    override val layoutRes: Int
        get() = if (!isSet) {
            R.attr.synopsis_setReminderButtonStyle
        } else {
            R.attr.synopsis_removeReminderButtonStyle
        }

    override val contentDescription: String
        get() = "SetReminderActionButton"
}
