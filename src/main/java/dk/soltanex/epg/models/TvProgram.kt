/*
 * Holds one TV guide entry, either a single episode or a series cluster, as a serializable data
 * class, with Gson annotations mapping JSON keys that differ from the property names. Defaults on
 * every parameter except id let an instance be built from only an id. Only title, description,
 * cacheExpiration and progress can change after construction. Image URLs are built on request by
 * joining the secure prefix to the path for the chosen aspect ratio.
 */
package dk.soltanex.epg.models

import com.google.gson.annotations.SerializedName
import dk.torletro.legacy.datamanager.LegacyMixableProduct
import java.io.Serializable
import java.util.Date

data class TvProgram(
    val id: Int,
    var title: String = "",

    val channelId: Int = -1,
    val channelName: String = "",
    val seriesChannelId: Int = -1,
    val seriesName: String? = null,
    val episodeId: String? = null,

    @SerializedName("archive")
    val isArchive: Boolean = false,

    var description: String = "",
    @SerializedName("startOver")
    val isStartOver: Boolean = false,
    @SerializedName("tvdate")
    val tvDate: String? = null,
    val begin: Date? = null,
    val end: Date? = null,
    val actualBegin: Date? = null,
    val actualEnd: Date? = null,

    // Server Date when program expires from Archive
    val expiresFromArchive: Date? = null,

    val genreName: String = "",
    val subGenreName: String = "",

    @SerializedName("npvrAllow")
    val isNpvrAllow: Boolean = false,

    val duration: Int = 0,

    val realDuration: Int = 0,

    @SerializedName("scrubbing")
    val isScrubbing: Boolean = false,

    val imagePrefixSecure: String = "",

    @SerializedName("image")
    // Image paths.
    val images: TvProgramImage = TvProgramImage(),
    val type: String = "",

    var cacheExpiration: Long = 0L,

    val urlId: String? = null,

    @SerializedName("mixable")
    val mixableProduct: LegacyMixableProduct?  = null,
    @SerializedName("path")
    val mediaPath: String? = null,

    // True if this TvProgram represents a series (cluster of episodes) and not a specific episode.
    // Otherwise, it represents a singular Episode.
    val isSeries: Boolean? = false
) : Serializable {

    /**
     * Because this is declared in the class body, it is excluded from the generated equals,
     * hashCode, copy and toString.
     */
    @SerializedName("progress")
    var progress: Progress? = null

    val decorations: List<EpgDecoration>
        get() {
            return emptyList()
        }

    /**
     * Returns an empty string when the chosen ratio has no path. Otherwise, prefix "img" and path
     * "a.jpg" give "img/a.jpg", and an empty prefix gives "/a.jpg".
     */
    fun getImagePath(type: TvProgramImageType): String {
        val image = when (type) {
            TvProgramImageType.SIXTEEN_BY_NINE ->
                images.sixteenNine
            TvProgramImageType.FOUR_BY_THREE ->
                images.fourThree
        } ?: return ""

        return "$imagePrefixSecure/$image"
    }
}
