/*
 * Models a channel row item parsed by Gson. Its id, title, summary, images and subtitle all come
 * from the current program. The now, next and after-next programs from JSON are bundled on first
 * access and cached. setNowAndNext replaces that cache, so later reads of now, next and every
 * field derived from now follow the new value. Missing or null strings read as empty.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import android.content.Context

import com.google.gson.annotations.SerializedName

import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.core.RowItem

import java.io.Serializable

class ChannelPackage : RowItem, Serializable {

    /**
     * Stays 0 when the JSON has no id; the private setter leaves Gson reflection as the only
     * writer.
     */
    @SerializedName("id") var channelId: Int = 0
        private set

    @SerializedName("channelPageRequest") var channelPageRequest: Navigation? = null
        private set

    @SerializedName("next") private var _next: Program? = null

    @SerializedName("now") private var _now: Program? = null

    @SerializedName("afternext") private var afterNext: Program? = null

    @SerializedName("name")
    private val _name: String? = ""

    @SerializedName("type")
    private val _type: String? = ""

    @SerializedName("guid")
    private val _guid: String? = ""

    @SerializedName("nicename")
    private val _niceName: String? = ""

    @SerializedName("archive")
    var archiveAllowed: Boolean = false
        private set

    /**
     * These have no annotation, so Gson matches them to JSON keys by field name.
     */
    val logos: Logos = Logos()

    val colors: Colors = Colors()

    private val niceName: String
        get() = _niceName ?: ""

    val type: String
        get() = _type ?: ""

    val guid: String
        get() = _guid ?: ""

    val name: String
        get() {
            // Prefers nicename, so a nicename "B" with name "A" gives "B"; an empty nicename with
            // a null name gives "".
            val nice = niceName
            return if (nice.isEmpty()) _name ?: "" else nice
        }

    /**
     * now is null when no current program exists, and then id and the other item fields become
     * empty strings.
     */
    override val id: String
        get() = now?.id ?: ""

    override val title: String
        get() = now?.title ?: ""

    override val summary: String
        get() = now?.summary ?: ""

    // Remaining time of current channel program
    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String =
        now?.let { context.getString(R.string.TimeFormatAiringNowOneParam, it.getRemainingTime(context)) } ?: ""

    override val coverImageUrl: String
        get() = now?.coverImageUrl ?: ""

    override val backgroundImageUrl: String
        get() = now?.backgroundImageUrl ?: ""

    /**
     * With no current program this yields backgroundImageUrl, which is then empty too.
     */
    val xxLargeBackgroundImageUrl: String
        get() = now?.getXxLargeBackgroundImageUrl() ?: backgroundImageUrl

    val logoUrlSixteenByNine: String
        get() = now?.logoUrlSixteenByNine ?: ""

    override val badgeImageUrl: String
        get() = now?.badgeImageUrl ?: ""

    override val shouldBlurBackground: Boolean
        get() = false

    override val outputType: OutputType
        get() = OutputType.CHANNELS

    /**
     * Stays null until now or next is first read, or until setNowAndNext is called.
     */
    private var nowAndNextPrograms: NowAndNextPrograms? = null
    val now: Program?
        get() = nowAndNext.now

    val next: Program?
        get() = nowAndNext.next

    /**
     * Builds the bundle from the parsed programs once and caches it, so later changes to those raw
     * fields are not seen.
     */
    private val nowAndNext: NowAndNextPrograms
        get() = nowAndNextPrograms ?: NowAndNextPrograms(_now, _next, afterNext).also {
            nowAndNextPrograms = it
        }

    val channelColor: String
        get() = now?.channelColor ?: ""

    /**
     * Replaces the parsed programs, and now, next and every field derived from now reflect it at
     * once.
     */
    fun setNowAndNext(nowAndNextPrograms: NowAndNextPrograms) {
        this.nowAndNextPrograms = nowAndNextPrograms
    }

    companion object {
        /**
         * These are values that type can be compared against.
         */
        const val TYPE_EVENT = "event"
        const val TYPE_PACKAGE = "package"
        const val TYPE_BARKER = "barker"
        const val TYPE_CHANNEL = "channel"
        const val TYPE_APP = "app"
    }
}
