/*
 * Turns a position-based selection callback into an item callback by indexing the view adapter's
 * current list, casting that entry and passing it to the listener.
 */
package dk.torletro.synopsis.ui.rows.season.selector

import dk.torletro.synopsis.ui.rows.season.selector.item.SeasonSelectorItemDataModel
import unnamed.AlphaListener

class FocusItemListener(
    private val listener: (SeasonSelectorItemDataModel) -> Unit,
    private val view: SmartTvSeasonSelectorView
) : AlphaListener {
    override fun onItemSelected(position: Int) {
        val item = view.adapter.currentList[position] as SeasonSelectorItemDataModel
        listener(item)
    }
}
