/*
 * Gson wrapper that maps the JSON "progresses" array to a list of Bookmark.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

data class Bookmarks(
    @SerializedName("progresses") val bookmarks: List<Bookmark> = emptyList()
)
