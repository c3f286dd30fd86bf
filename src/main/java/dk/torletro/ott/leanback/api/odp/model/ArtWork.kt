/*
 * Holds the medium and large image URLs read from JSON, with getters that turn null into an empty
 * string.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ArtWork(
    @SerializedName("medium") private val _medium : String? = "",
    @SerializedName("large") private val _large: String? = ""
) : Serializable {
    val medium: String
        get() = _medium ?: ""

    private val large: String
        get() = _large ?: ""

    /**
     * Prefers large, then medium, and otherwise returns an empty string. For example, an empty
     * large and medium "m.jpg" gives "m.jpg".
     */
    val greatestCoverImage: String?
        get() = if (large.isNotEmpty()) large else if (medium.isNotEmpty()) medium else ""
}
