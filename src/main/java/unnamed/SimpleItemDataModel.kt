/*
 * A list item whose first ListItem argument is title.hashCode(), so two items with equal titles
 * get equal values there.
 */
package unnamed

import dk.torletro.androidtv.sidebar.SidebarAction

public data class SimpleItemDataModel(public override val action: SidebarAction, public val title: String, public val iconResId: Int) : ListItem(title.hashCode(), action) {
}
