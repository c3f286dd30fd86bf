/*
 * Groups global search results into upcoming, rent and watch-now lists, each defaulting to empty,
 * with the JSON key watchnow filling watchNow.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GlobalSearchResult(
    val upcoming: GlobalSearchItems = GlobalSearchItems(),
    val rent: GlobalSearchItems = GlobalSearchItems(),
    @SerializedName("watchnow") val watchNow: GlobalSearchItems = GlobalSearchItems()
) : Serializable
