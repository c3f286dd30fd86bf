/*
 * Holds one artwork's image URLs by size and picks one to show, preferring the secure variant
 * within each size and returning an empty string when nothing is set.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ArtWork (
    @SerializedName("medium")
    private val _medium: String? = null,
    @SerializedName("medium_secure")
    private val _medium_secure: String? = null,
    @SerializedName("large")
    private val _large: String? = null,
    @SerializedName("large_secure")
    private val _large_secure: String? = null,
    @SerializedName("original")
    val original: String? = null): Serializable {

    private val large: String
        get() = _large_secure ?: _large ?: ""

    public val medium: String
        get() = _medium_secure?.replace("http://", "https://") ?: _medium ?: ""

    /**
     * Tries original, then large, then medium; an empty original is skipped, so original "" with
     * only medium set returns the medium URL.
     */
    val greatestCoverImage: String
        get() = when {
            !original.isNullOrEmpty() -> original
            large.isNotEmpty() -> large
            medium.isNotEmpty() -> medium
            else -> ""
        }

}
