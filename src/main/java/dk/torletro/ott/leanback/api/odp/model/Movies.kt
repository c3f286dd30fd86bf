/*
 * Wraps a list of MovieInfo as a RowCollection, handing the same list back unchanged as row items.
 */
package dk.torletro.ott.leanback.api.odp.model

import dk.torletro.ott.leanback.core.model.RowCollection
import dk.torletro.ott.leanback.core.model.RowItem

data class Movies(
    val movies: List<MovieInfo> = emptyList()
) : RowCollection {

    override fun getRowItems(): List<RowItem> = movies
}
