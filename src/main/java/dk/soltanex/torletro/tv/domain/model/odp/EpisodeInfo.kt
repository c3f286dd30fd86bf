/*
 * Holds one TV episode as Gson parses it from JSON, and is Serializable so it can be passed whole.
 * Each text field is stored nullable, because a JSON null can bypass the Kotlin default. Each is
 * read through a getter that turns null into an empty string, so callers never get null.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EpisodeInfo(
    @SerializedName("no")
    private val _no: String? = "",
    @SerializedName("name")
    private val _name: String? = "",
    @SerializedName("season")
    private val _season: String? = "",
    @SerializedName("seasonno")
    val seasonNumber: Int = 0,
    @SerializedName("tvshow")
    private val _tvShow: String? = "",
    @SerializedName("tvshowid")
    private val _tvShowId: String? = "",
    @SerializedName("tvshowartwork")
    private val _tvShowArtworkUrl: String? = ""
) : Serializable {
    val no: String
        get() = _no ?: ""

    val name: String
        get() = _name ?: ""

    val season: String
        get() = _season ?: ""

    val tvShow: String
        get() = _tvShow ?: ""

    val tvShowId: String
        get() = _tvShowId ?: ""

    private val tvShowArtworkUrl: String
        get() = _tvShowArtworkUrl ?: ""

    // Computed on each access from the current artwork URL
    val hasTvShowArtwork: Boolean
        get() = tvShowArtworkUrl.isNotEmpty()

    /**
     * Returns the artwork URL unchanged, with no scaling done here; it is an empty string when no
     * artwork was given.
     */
    val scaledTvShowArtworkUrl: String
        get() = tvShowArtworkUrl
}
