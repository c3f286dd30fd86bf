package dk.torletro.synopsis.ui.rows.hero.actionbar.item.model

import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import unnamed.ChannelAction

data class SetReminderActionButtonDataModel(
    override val action: ChannelAction,
    override val buttonType: ActionButtonType,
    private var isSet: Boolean
) : ActionButtonDataModel(action, buttonType) {

    /**
     * isSet alone picks the layout; as a constructor property it also counts in equals, hashCode
     * and copy.
     */
    override val layoutRes: Int
        get() = if (!isSet) {
            2130969874
        } else {
            2130969801
        }

    override val contentDescription: String
        get() = "SetReminderActionButton"
}
