/*
 * Models a program series as a RowItem. Gson fills the series id, name, image prefix and images,
 * while the summary, badge, id and archive count come from the optional representative program.
 * Null JSON strings and a null list read back as empty values. Image URLs join the prefix and the
 * image name directly, without the slash check Program applies.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import android.content.Context

import com.google.gson.annotations.SerializedName

import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.core.RowItem

import java.io.Serializable

class ProgramSerie(
    val program: Program? = null,
    @SerializedName("programs")
    private val _programs: List<Program>? = emptyList(),
    @SerializedName("series_id")
    val seriesId: Int = 0,
    @SerializedName("series_name")
    private val _seriesName: String? = "",
    @SerializedName("imageprefix_secure")
    private val _imagePrefix: String? = "",
    @SerializedName("images_sixteenbynine")
    val imagesSixteenByNine: ImagesSixteenByNine = ImagesSixteenByNine(),
) : Serializable, RowItem {

    /**
     * Returns a new copy of the list on each read, or an empty list when the JSON had none.
     */
    val programs: List<Program>
        get() = _programs?.toList() ?: emptyList()

    val totalInArchive get() = program?.totalInArchive ?: 0

    private val imagePrefix: String get() = _imagePrefix ?: ""
    private val seriesName: String get() = _seriesName ?: ""

    /**
     * The plural form and the number both come from totalInArchive, which is 0 when no program is
     * set.
     */
    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String {
        val formatString = context.resources.getQuantityString(
            R.plurals.available_episodes_plural_format,
            totalInArchive
        )

        return String.format(formatString, totalInArchive)
    }
    override val summary get() = program?.summary ?: ""

    override val title: String get() = seriesName

    override val shouldBlurBackground get() = false

    override val badgeImageUrl: String get() = this.program?.badgeImageUrl ?: ""

    /**
     * Empty when no representative program is set.
     */
    override val id: String get() = this.program?.id ?: ""

    override val coverImageUrl: String
        get() = "$imagePrefix${imagesSixteenByNine.medium}"

    override val backgroundImageUrl: String
        get() = "$imagePrefix${imagesSixteenByNine.large}"

    override val outputType get() = OutputType.EPG_PROGRAM_SERIES
}
