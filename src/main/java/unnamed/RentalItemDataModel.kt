/*
 * Holds display data for a rental item row that navigates to a rental movie. header.hashCode() is
 * the first ListItem argument, so equal headers give equal values.
 */
package unnamed

import dk.torletro.androidtv.sidebar.SidebarAction

data class RentalItemDataModel (
        override val action: SidebarAction.NavigateToRentalMovie,
        val header: String,
        val title: String,
        val info: String,
        val coverUrl: String,
        val expiresInSeconds: Long,
) : ListItem(header.hashCode(), action)
