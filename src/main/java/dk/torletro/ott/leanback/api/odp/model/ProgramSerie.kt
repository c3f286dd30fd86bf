/*
 * Gson-mapped series record that serves as a row item. The title comes from the series name.
 * Images join the prefix with a 16:9 size entry. The badge, summary and archive count are read
 * from the single optional program, and each falls back to an empty string or zero when that
 * program is absent.
 */
package dk.torletro.ott.leanback.api.odp.model

import android.content.Context

import com.google.gson.annotations.SerializedName

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.core.model.PresenterArea
import dk.torletro.ott.leanback.core.model.RowItem

import java.io.Serializable

class ProgramSerie(
        val program: Program? = null,
        val programs: List<Program> = emptyList(),
        @SerializedName("series_id") val seriesId: Int = 0,
        @SerializedName("series_name") private val _seriesName: String? = "",
        @SerializedName("imageprefix") private val _imagePrefix: String? = "",
        @SerializedName("images_sixteenbynine")
        val imagesSixteenByNine: ImagesSixteenByNine = ImagesSixteenByNine()
) : Serializable, RowItem {

    /**
     * Gson can write null into the backing fields despite the Kotlin defaults, so these getters
     * turn null into an empty string.
     */
    private val seriesName: String
        get() = _seriesName ?: ""

    private val imagePrefix: String
        get() = _imagePrefix ?: ""


    override val id: String
        get() = seriesId.toString()

    /**
     * Plain concatenation of the prefix and the medium entry; with a null prefix the result is
     * only the size entry.
     */
    override val coverImageUrl: String
        get() = imagePrefix + imagesSixteenByNine.medium

    override val backgroundImageUrl: String
        get() = imagePrefix + imagesSixteenByNine.large

    override val badgeImageUrl: String
        get() = program?.badgeImageUrl ?: ""

    override val outputType: OutputType
        get() = OutputType.EPG_PROGRAM_SERIES

    override val summary: String
        get() = program?.summary ?: ""

    override fun getTitle(): String = seriesName

    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String = when (presenterArea) {
        // The archive count, or 0 without a program, both picks the plural form and fills the
        // format placeholder.
        PresenterArea.BROWSE -> String.format(context.resources.getQuantityString(R.plurals.total_in_archive, program?.totalInArchive ?: 0), program?.totalInArchive ?: 0)
        else -> String.format(context.resources.getQuantityString(R.plurals.total_in_archive, program?.totalInArchive ?: 0), program?.totalInArchive ?: 0)
    }

    override fun getShouldBlurBackground(): Boolean = false
}
