/*
 * A Gson-mapped wrapper around the "tvshows" array that exposes the shows as row items for any
 * RowCollection consumer.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName
import dk.torletro.ott.leanback.core.model.RowCollection
import dk.torletro.ott.leanback.core.model.RowItem
import java.io.Serializable

data class TvShows(
    @SerializedName("tvshows")
    private val tvShows: List<TvShow> = emptyList()
) : Serializable, RowCollection {
    override fun getRowItems(): List<RowItem> = tvShows
}
