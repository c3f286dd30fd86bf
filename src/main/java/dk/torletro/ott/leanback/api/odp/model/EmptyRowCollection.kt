/*
 * A RowCollection with no items; every call to getRowItems returns an empty list.
 */
package dk.torletro.ott.leanback.api.odp.model

import dk.torletro.ott.leanback.core.model.RowCollection
import dk.torletro.ott.leanback.core.model.RowItem

class EmptyRowCollection : RowCollection {
    override fun getRowItems(): List<RowItem> =
        emptyList()
}
