/*
 * Holds one season choice for a selector list: its action, label text and season number, as an
 * observable, serializable item.
 */
package dk.torletro.synopsis.ui.rows.season.selector.item

import java.io.Serializable

import unnamed.ChannelAction
import unnamed.ObservableItem

data class SeasonSelectorItemDataModel(
    val action: ChannelAction,
    val text: String,
    val season: Int,
) : ObservableItem(), Serializable {
    override val contentDescription: String
        get() = "SeasonSelectorItem"
}
