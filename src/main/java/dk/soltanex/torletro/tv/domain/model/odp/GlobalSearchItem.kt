/*
 * Describes one global search hit parsed by Gson and shown as a RowItem in rows. Nullable backing
 * fields are exposed through getters that turn null into an empty string. The RowItem properties
 * are derived from these getters on each read, so they follow the stored fields. The raw type
 * string decides the OutputType through the companion mapping.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import android.content.Context
import com.google.gson.annotations.SerializedName
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import java.io.Serializable

data class GlobalSearchItem(
    @SerializedName("title")
    private val _title: String? = "",
    @SerializedName("icon")
    private val _icon: String? = "",
    @SerializedName("subtitle")
    private val _subtitle: String? = "",
    @SerializedName("image")
    private val _image: String? = "",
    @SerializedName("type")
    private val _type: String? = "",
    @SerializedName("id")
    private val _id: String? = "",
    @SerializedName("backdrop")
    private val _backdrop: String? = ""
) : Serializable, RowItem {
    companion object {
        const val TYPE_SERIES = "series"
        const val TYPE_MOVIE = "movie"
        const val TYPE_EPG_PROGRAM = "epgprogram"
        const val TYPE_UNKNOWN = "unknown"

        /**
         * Matching is exact and case-sensitive, so "Movie", "unknown" or an empty type all fall to
         * EPG_PROGRAM_SERIES.
         */
        fun typeToOutputType(type: String): OutputType = when (type) {
            TYPE_MOVIE -> OutputType.MOVIES
            TYPE_SERIES -> OutputType.SERIES
            TYPE_EPG_PROGRAM -> OutputType.EPG_PROGRAMS
            else -> OutputType.EPG_PROGRAM_SERIES
        }
    }

    override val title: String
        get() = _title ?: ""
    val icon: String
        get() = _icon ?: ""
    val subtitle: String
        get() = _subtitle ?: ""
    val image: String
        get() = _image ?: ""
    val type: String
        get() = _type ?: ""
    override val id: String
        get() = _id ?: ""

    /**
     * Search hits carry no summary, so this is always an empty string.
     */
    override val summary: String
        get() = ""

    /**
     * These three are read on each access, like the getters above.
     */
    override val coverImageUrl: String
        get() = image

    override val backgroundImageUrl: String
        get() = _backdrop ?: ""

    override val badgeImageUrl: String
        get() = icon

    override val outputType: OutputType
        get() = typeToOutputType(type)

    /**
     * Blur is asked for only when no backdrop came back, for example when the backdrop was null or
     * "".
     */
    override val shouldBlurBackground: Boolean
        get() = backgroundImageUrl.isEmpty()

    /**
     * Ignores context and presenterArea, giving the same subtitle in every area.
     */
    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String = subtitle
}
