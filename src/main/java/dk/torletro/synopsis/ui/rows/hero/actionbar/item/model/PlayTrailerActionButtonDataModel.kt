/*
 * Models the button that plays a trailer, with only the shared action and button type plus a fixed
 * style attribute and content description.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar.item.model

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import unnamed.ChannelAction

data class PlayTrailerActionButtonDataModel(
    override val action: ChannelAction,
    override val buttonType: ActionButtonType
) : ActionButtonDataModel(action, buttonType) {
    /**
     * The getter returns the same trailer style attribute on every read, since no state of this
     * class affects it.
     */
    override val layoutRes: Int get() = R.attr.synopsis_playTrailerButtonStyle
    override val contentDescription: String get() = "PlayTrailerActionButton"
}
