/*
 * Wraps a deserialized list of programs and returns it unchanged as the row items of a row
 * collection.
 */
package dk.torletro.ott.leanback.api.odp.model

import dk.torletro.ott.leanback.core.model.RowCollection
import dk.torletro.ott.leanback.core.model.RowItem

import java.io.Serializable

data class Programs(
        val programs: List<Program> = emptyList()
) : Serializable, RowCollection {

    override fun getRowItems(): List<RowItem> = programs

}
