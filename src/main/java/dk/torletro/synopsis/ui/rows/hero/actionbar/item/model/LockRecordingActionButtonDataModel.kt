/*
 * Models the button that locks or unlocks a recording; the isLocked flag chooses its style and can
 * be flipped on the same instance.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar.item.model

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import unnamed.ChannelAction

data class LockRecordingActionButtonDataModel(
    override val action: ChannelAction,
    override val buttonType: ActionButtonType,
    var isLocked:Boolean) : ActionButtonDataModel(action, buttonType) {
    /**
     * With isLocked false the getter returns the lock style, and with true it returns the unlock
     * style; it is recomputed on each read, so a change to isLocked shows up without a copy.
     */
    override val layoutRes: Int get() = if (!isLocked) R.attr.synopsis_lockRecordingButtonStyle else R.attr.synopsis_unlockRecordingButtonStyle
    override val contentDescription: String get() = "LockRecordingActionButton"
}
