/*
 * A row item for an action button where only the title and the logo carry content, and the other
 * RowItem members return empty strings, the BUTTON output type and a blurred background.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import android.content.Context

import com.google.gson.annotations.SerializedName

import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.core.RowItem

data class Button(
    @SerializedName("title")
    private val _title: String,
    @SerializedName("logo")
    val _logo: String,
    val action: String,
    val type: String,
) : RowItem {
    companion object {
        const val ACTION_TV_GUIDE = "tvguide"
    }

    override val backgroundImageUrl: String
        get() = ""
    override val badgeImageUrl: String
        get() = ""
    override val coverImageUrl: String
        get() = _logo.replace("http://", "https://")
    /**
     * Every button reports the same empty id, so id cannot tell two buttons apart.
     */
    override val id: String
        get() = ""
    override val outputType: OutputType
        get() = OutputType.BUTTON
    override val shouldBlurBackground: Boolean
        get() = true
    override val summary: String
        get() = ""
    override val title: String
        get() = _title

    override fun getSubtitle(context: Context, presenterArea: PresenterArea) = ""
}
