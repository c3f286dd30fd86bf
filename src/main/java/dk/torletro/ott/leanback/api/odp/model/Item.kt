/*
 * Holds the fields Gson reads for one catalogue entry. The nullable raw strings stay private, and
 * the public getters turn a null into an empty string. Subclasses can override id and title.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Item() builds an empty entry. The string fields are nullable
 * so that a JSON null can be stored, and the getters then turn it into an empty string.
 */
open class Item(
    val cast: List<String> = emptyList(),
    val year: Int = 0,
    val covers: ArtWork = ArtWork(),
    val decorations: List<Decorations> = emptyList(),

    @SerializedName("id") private val _id: String? = "",
    @SerializedName("title") private val _title: String? = "",
    @SerializedName("name") private val _name: String? = "",
    @SerializedName("artwork")val artWork: ArtWork = ArtWork(),
    @SerializedName("length_in_minutes") val lengthInMinutes: Int = 0,
    @SerializedName("cover_prefix") private val _coverPrefix: String? = "",
    @SerializedName("summary_medium") private val _summaryMedium: String? = "",
    @SerializedName("bookmark_seconds") var bookmarkSeconds: Int = 0,
    @SerializedName("bookmark_percentage") var bookmarkPercentage: Int = 0,
    @SerializedName("backdrop") private val _backdrop: String? = "",

    ) : Serializable {

    open val id: String
        get() = _id.orEmpty()
    val coverPrefix: String
        get() = _coverPrefix.orEmpty()
    val summaryMedium: String
        get() = _summaryMedium.orEmpty()

    /**
     * By default the title is the same as name, so it follows the name-then-title fallback.
     * MovieInfo overrides title for episodes.
     */
    open val title: String
        get() = name

    /**
     * A null or empty name falls through to title. For example, name "" and title "Up" give "Up",
     * and both null give "".
     */
    val name: String
        get() = if (!_name.isNullOrEmpty())
            _name
        else _title.orEmpty()

    val backdropUrl: String
        get() = _backdrop.orEmpty()

}
