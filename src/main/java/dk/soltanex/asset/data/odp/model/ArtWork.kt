/*
 * Holds an item's artwork image addresses and picks a single cover image from them.
 */
package dk.soltanex.asset.data.odp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ArtWork(
    @SerializedName(value = "original")
    private val original: String? = null,
    @SerializedName(value = "medium_secure")
    private val mediumSecure: String? = null,
    @SerializedName(value = "large_secure")
    private val largeSecure: String? = null
) : Serializable {

    /**
     * Tries original first, then largeSecure, then mediumSecure, and skips null or empty values.
     * For example, an empty original with largeSecure set gives largeSecure, and all three empty
     * give an empty string.
     */
    val greatestCoverImage: String
        get() = if (!original.isNullOrEmpty()) {
            original
        } else {
            if (!largeSecure.isNullOrEmpty()) {
                largeSecure
            } else {
                if (!mediumSecure.isNullOrEmpty()) {
                    mediumSecure
                } else {
                    ""
                }
            }
        }
}
