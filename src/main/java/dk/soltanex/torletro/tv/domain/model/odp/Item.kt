/*
 * Base model for a content entry read from JSON, left open so subclasses can override id and
 * title. Raw nullable strings stay private behind getters that never return null, since each falls
 * back to an empty string.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.concurrent.TimeUnit

open class Item(
    val cast: List<String> = emptyList(),
    val year: Int = 0,
    val covers: ArtWork = ArtWork(),
    val decorations: List<Decorations> = emptyList(),
    @SerializedName("id") private val _id: String? = "",
    @SerializedName("title") private val _title: String? = "",
    @SerializedName("name") private val _name: String? = "",
    @SerializedName("artwork") val artWork: ArtWork = ArtWork(),
    @SerializedName("length_in_minutes") val lengthInMinutes: Int = 0,
    @SerializedName("cover_prefix_secure") private val _coverPrefix: String? = "",
    @SerializedName("summary_medium") private val _summaryMedium: String? = "",
    @SerializedName("backdrop_secure") private val _backdrop: String? = "",
    @SerializedName("teaser_data") val teaserData: TeaserData = TeaserData()
) : Serializable {

    open val id: String
        get() = _id ?: ""

    /**
     * Title defers to name, so a non-empty name field wins over the title field.
     */
    open val title: String
        get() = name

    /**
     * A null or empty name falls back to title and then to empty; for example, name "" with title
     * "X" gives "X".
     */
    val name: String
        get() = if (_name != null && _name.isNotEmpty()) _name else _title ?: ""

    val backdropUrl: String
        get() = _backdrop ?: ""

    val coverPrefix: String
        get() = _coverPrefix ?: ""

    val summaryMedium: String
        get() = _summaryMedium ?: ""


    /**
     * Converts whole minutes to milliseconds; for example, 90 gives 5400000.
     */
    val lengthInMillis: Long
        get() = TimeUnit.MINUTES.toMillis(lengthInMinutes.toLong())

}
