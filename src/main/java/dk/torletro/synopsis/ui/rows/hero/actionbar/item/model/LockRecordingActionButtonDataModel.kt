package dk.torletro.synopsis.ui.rows.hero.actionbar.item.model

import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import unnamed.ChannelAction

/**
 * isLocked is a constructor var, so changing it after creation changes equals and hashCode.
 */
data class LockRecordingActionButtonDataModel(
    override val action: ChannelAction,
    override val buttonType: ActionButtonType,
    var isLocked:Boolean) : ActionButtonDataModel(action, buttonType) {
    /**
     * On each read, an unlocked state gives the first value and a locked state the second.
     */
    override val layoutRes: Int get() = if (!isLocked) 2130969514 else 2130970207
    override val contentDescription: String get() = "LockRecordingActionButton"
}
