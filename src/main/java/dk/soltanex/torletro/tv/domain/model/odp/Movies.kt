/*
 * Wraps a list of MovieInfo so it can be shown as a row, and exposes that same list as rowItems.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.core.RowItem

data class Movies(
        val movies: List<MovieInfo> = emptyList()) : RowCollection {

    override val rowItems: List<RowItem>
        get() = movies

}
