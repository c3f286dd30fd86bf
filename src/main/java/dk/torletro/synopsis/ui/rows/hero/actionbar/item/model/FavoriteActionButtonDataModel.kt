/*
 * Models the favorite toggle button, whose style follows the mutable favorite flag, so a single
 * instance can switch between its favorite and unfavorite looks.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar.item.model

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import unnamed.ChannelAction

/**
 * Because this is a data class, equals and hashCode include the mutable action and favorite, so
 * changing either also changes the hash of an instance already stored in a hashed collection.
 */
data class FavoriteActionButtonDataModel(
    override var action: ChannelAction,
    override val buttonType: ActionButtonType,
    var favorite: Boolean
) : ActionButtonDataModel(action, buttonType) {
    /**
     * The getter is evaluated on every read: favorite false gives the favorite style, and true
     * gives the unfavorite style.
     */
    override val layoutRes get() = if (!favorite) R.attr.synopsis_favoriteButtonStyle else R.attr.synopsis_unfavoriteButtonStyle
    override val contentDescription: String get() = "FavoriteActionButton"
}
