/*
 * Episode details parsed by Gson, with nullable raw strings exposed through getters that return an
 * empty string for null. The artwork URL stays private; callers check hasTvShowArtwork and then
 * read scaledTvShowArtworkUrl, which places that URL between a fixed prefix and a width parameter.
 */
package dk.torletro.ott.leanback.api.odp.model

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

    /**
     * Computed on each read, like the getters above.
     */
    val hasTvShowArtwork: Boolean
        get() = tvShowArtworkUrl.isNotEmpty()

    /**
     * Even an empty artwork URL yields a non-empty result here, so check hasTvShowArtwork first.
     */
    val scaledTvShowArtworkUrl: String
        get() = getScaledImageUrl(tvShowArtworkUrl)

    companion object {
        private const val IMG_SCALE_BASE = "https://images.tvservice.example/web?url="
        private const val IMG_SCALE_PARAM = "&width=576"

        // Concatenates prefix, url and width suffix as they stand; url is not encoded.
        private fun getScaledImageUrl(url: String): String {
            return IMG_SCALE_BASE + url + IMG_SCALE_PARAM
        }
    }
}
