/*
 * Exposes the pagelinks list directly as row items, so the list order is the row order.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.core.RowItem

data class PageLinks(
    val pagelinks: List<PageLink> = emptyList()
) : RowCollection {
    override val rowItems: List<RowItem> get() = pagelinks
}
