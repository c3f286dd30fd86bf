/*
 * Wraps a list of series as a RowCollection, returning that same list as its row items.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.core.RowItem

import java.io.Serializable

data class ProgramSeries(
        val series: List<ProgramSerie> = emptyList()
) : Serializable, RowCollection {
    override val rowItems: List<RowItem>
        get() = series
}
