/*
 * Serializable, observable model for the more-actions dialog, keeping its action list private and
 * read-only through getItems.
 */
package dk.torletro.synopsis.ui.dialog.more

import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel

import java.io.Serializable
import java.util.ArrayList

import unnamed.ObservableItem

data class MoreActionsDataModel(
    val title: String,
    val subtitle: String,
    private var items: ArrayList<ActionButtonDataModel>
) : ObservableItem(), Serializable {

    fun getItems(): List<ActionButtonDataModel> = items

    /**
     * Fixed words around the delimiter, not the title or subtitle values.
     */
    override val contentDescription: String
        get() = "MoreActionsTitle${getDescriptionDelimiter()}MoreActionsSubtitle"
}
