/*
 * Presents a page link as a row item with the PAGE_LINKS output type. Only the title and id carry
 * data. The images, subtitle and summary are empty, and the background is never blurred.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import android.content.Context

import com.google.gson.annotations.SerializedName

import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.core.RowItem

class PageLink(
    @SerializedName("title") private val _title: String,
    val position: Int = 0,
    val requests: List<Request> = emptyList(),
    val guid: String
) : RowItem {
    /**
     * Joins guid and position with a dash, so guid "abc" at position 2 gives "abc-2". Links that
     * share a guid differ only by position.
     */
    override val id: String get() = "$guid-$position"
    override val title: String get() = _title
    override val coverImageUrl: String get() = ""
    override val backgroundImageUrl: String get() = ""
    override val badgeImageUrl: String get() = ""
    override val shouldBlurBackground: Boolean get() = false
    override val outputType: OutputType get() = OutputType.PAGE_LINKS
    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String = ""
    override val summary: String get() = ""
}
