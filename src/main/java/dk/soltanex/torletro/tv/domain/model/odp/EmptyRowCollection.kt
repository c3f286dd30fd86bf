/*
 * A RowCollection whose rowItems getter always returns an empty list, whatever the state.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.core.RowItem

class EmptyRowCollection : RowCollection {

    override val rowItems: List<RowItem>
        get() = emptyList()
}
