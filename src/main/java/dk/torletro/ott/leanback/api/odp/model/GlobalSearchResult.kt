/*
 * Splits a search response into upcoming, rent and watch-now groups; the JSON key watchnow fills
 * watchNow, and each group defaults to empty.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GlobalSearchResult(
        val upcoming: GlobalSearchItems = GlobalSearchItems(),
        val rent: GlobalSearchItems = GlobalSearchItems(),
        @SerializedName("watchnow")
        val watchNow: GlobalSearchItems = GlobalSearchItems()
) : Serializable
