/*
 * Reads the shows under the tvshows key and exposes the same list unchanged as the collection's
 * row items.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName
import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import java.io.Serializable

data class TvShows(
    @SerializedName("tvshows")
    private val tvShows: List<TvShow> = emptyList()
) : Serializable, RowCollection {
    override val rowItems: List<RowItem> get() = tvShows
}
