/*
 * Wraps a list of programs as a RowCollection, handing the list back as row items.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.core.RowItem

import java.io.Serializable

data class Programs(val programs: List<Program> = emptyList()) : Serializable, RowCollection {
    override val rowItems: List<RowItem>
        get() = programs
}
