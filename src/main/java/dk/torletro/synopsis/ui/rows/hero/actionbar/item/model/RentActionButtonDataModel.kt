/*
 * Models the rent button, which adds a price string to the shared action and button type and uses
 * a fixed style attribute and content description.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar.item.model

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import unnamed.ChannelAction

data class RentActionButtonDataModel(
    override val action: ChannelAction,
    override val buttonType: ActionButtonType,
    val price: String
) : ActionButtonDataModel(action, buttonType) {
    override val layoutRes: Int get() = R.attr.synopsis_rentButtonStyle
    override val contentDescription: String get() = "RentActionButton"
}
