/*
 * Maps one global search hit from JSON into the RowItem shape that the presenters read. Each JSON
 * field lands in a nullable private property, and each public getter turns null into an empty
 * string, so callers never get null. Cover, badge and background images come from image, icon and
 * backdrop, and summary is always empty.
 */
package dk.torletro.ott.leanback.api.odp.model

import android.content.Context

import com.google.gson.annotations.SerializedName

import dk.torletro.ott.leanback.core.model.PresenterArea
import dk.torletro.ott.leanback.core.model.RowItem

import java.io.Serializable

data class GlobalSearchItem(
        @SerializedName(value = "title")
        private val _title: String? = "",
        @SerializedName(value = "icon")
        private val _icon: String? = "",
        @SerializedName(value = "subtitle")
        private val _subtitle: String? = "",
        @SerializedName(value = "image")
        private val _image: String? = "",
        @SerializedName(value = "type")
        private val _type: String? = "",
        @SerializedName(value = "id")
        private val _id: String? = "",
        @SerializedName(value = "backdrop")
        private val _backdrop: String? = ""
) : Serializable, RowItem {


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
    override val coverImageUrl: String
        get() = image
    override val backgroundImageUrl: String
        get() = _backdrop ?: ""
    override val summary: String
        get() = ""
    override val badgeImageUrl: String
        get() = icon
    /**
     * Any type other than the three known strings, including an empty one, falls back to
     * EPG_PROGRAM_SERIES; for example "epgprogram" gives EPG_PROGRAMS, while "show" gives
     * EPG_PROGRAM_SERIES.
     */
    override val outputType: OutputType
        get() = when (type) {
            TYPE_SERIES -> OutputType.SERIES
            TYPE_EPG_PROGRAM -> OutputType.EPG_PROGRAMS
            TYPE_MOVIE -> OutputType.MOVIES
            else -> OutputType.EPG_PROGRAM_SERIES
        }
    /**
     * Blurring is requested only when no backdrop string was supplied.
     */
    override val shouldBlurBackground: Boolean
        get() = backgroundImageUrl.isEmpty()

    /**
     * Ignores the context and the area, and returns the same subtitle in every presenter.
     */
    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String {
        return subtitle
    }

    companion object {
        private const val TYPE_MOVIE = "movie"
        private const val TYPE_SERIES = "series"
        private const val TYPE_EPG_PROGRAM = "epgprogram"
    }
}
