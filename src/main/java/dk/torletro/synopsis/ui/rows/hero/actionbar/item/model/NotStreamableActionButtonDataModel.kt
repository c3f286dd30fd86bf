/*
 * Models the button shown when content cannot be streamed; besides the fixed style attribute it
 * carries a label given as a string resource id.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar.item.model

import dk.soltanex.epg.api.torletro.R
import androidx.annotation.StringRes
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import unnamed.ChannelAction

data class NotStreamableActionButtonDataModel(
    override val action: ChannelAction,
    override val buttonType: ActionButtonType,
    @StringRes val label: Int
) : ActionButtonDataModel(action, buttonType) {
    override val layoutRes: Int get() = R.attr.synopsis_notStreamableButtonStyle
    override val contentDescription: String get() = "NotStreamableActionButton"
}
