package dk.soltanex.torletro.tv.domain.model.odp

import android.content.Context

import com.google.gson.annotations.SerializedName

import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.core.RowItem

/**
 * Not a data class, so equality is by reference.
 */
class PageLink(
    @SerializedName("title") private val _title: String,
    val position: Int = 0,
    val requests: List<Request> = emptyList(),
    val guid: String
) : RowItem {
    /**
     * For example, guid "abc" at position 2 gives "abc-2", so one guid at several positions still
     * gets distinct ids.
     */
    override fun getId(): String = "$guid-$position"
    override fun getTitle(): String = _title
    override fun getCoverImageUrl(): String = ""
    override fun getBackgroundImageUrl(): String = ""
    override fun getBadgeImageUrl(): String = ""
    override fun getShouldBlurBackground(): Boolean = false
    override fun getOutputType(): OutputType = OutputType.PAGE_LINKS
    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String = ""
    override fun getSummary(): String = ""
}
