/*
 * Models one channel as a row item parsed by Gson, exposing its nicename as title, its numeric id
 * as a string and logos.largeSeApp as cover image. The companion holds string constants to compare
 * against type. The isExternalApp extension combines the page request, type and action to flag
 * channels that point at an outside app.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import android.content.Context

import com.google.gson.annotations.SerializedName

import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.core.RowItem

import java.io.Serializable

data class Channel(
    val type: String,

    @SerializedName("nicename") private val name: String,
    val channelPageRequest: Navigation,
    val colors: Colors = Colors(),
    @SerializedName("id") private val _id: Int,
    @SerializedName("url_id") private val _url_id: String?,
    val guid: String,
    val logos: Logos,

    @SerializedName("archive")
    val archiveAllowed: Boolean = false,
    val action: String?): Serializable, RowItem {

    override val id: String
        get() = _id.toString()
    /**
     * A missing url_id becomes an empty string, so callers never receive null.
     */
    val urlId: String
        get() = _url_id ?: ""
    override val outputType: OutputType
        get() = OutputType.CHANNELS
    override val title: String
        get() = name
    override val backgroundImageUrl: String
        get() = ""
    override val coverImageUrl: String
        get() = logos.largeSeApp
    override val summary: String
        get() = ""
    override val badgeImageUrl: String
        get() = ""
    override val shouldBlurBackground: Boolean
        get() = false

    override fun getSubtitle(context: Context, presenterArea: PresenterArea) = ""

    companion object {
        const val TYPE_PACKAGE = "package"
        const val TYPE_EVENT = "event"
        const val TYPE_CHANNEL = "channel"
        const val TYPE_APP = "app"
    }
}

/**
 * True only when requests is null or empty, type equals ChannelPackage.TYPE_APP and action is
 * non-empty; with empty requests and a matching type, action "x" gives true but action "" gives
 * false.
 */
val Channel.isExternalApp: Boolean
    get () = (channelPageRequest?.requests?.isEmpty()
        ?: true) && type == ChannelPackage.TYPE_APP && !action.isNullOrEmpty()
