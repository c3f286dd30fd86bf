/*
 * Models the play button, which pairs a fixed style attribute and content description with a
 * ready-made text label.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar.item.model

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import unnamed.ChannelAction

data class PlayActionButtonDataModel(
    override val action: ChannelAction,
    override val buttonType: ActionButtonType,
    val label: String
) : ActionButtonDataModel(action, buttonType) {
    override val layoutRes: Int get() = R.attr.synopsis_playButtonStyle
    override val contentDescription: String get() = "PlayActionButton"
}
