/*
 * Holds one channel entry parsed by Gson and shows it as a row item. Nullable raw strings reach
 * callers through getters that return an empty string for null, and name prefers the nice name
 * when it is non-empty. The now, next and after-next programs drive the rest: RowItem fields read
 * the stored now program, while getNow and getNext choose by what ProgramUtil reports as live.
 */
package dk.torletro.ott.leanback.api.odp.model

import android.content.Context

import com.google.gson.annotations.SerializedName

import dk.torletro.ott.leanback.core.model.PresenterArea
import dk.torletro.ott.leanback.core.model.RowItem
import dk.torletro.ott.leanback.util.ProgramUtil

import java.io.Serializable

class ChannelPackage(
) : Serializable, RowItem {

    val logos = Logos()
    val colors = Colors()

    /**
     * Together with setNext, this is the only way to replace programs after parsing; afterNext has
     * no setter.
     */
    fun setNow(now: Program?) {
        this.now = now
    }

    fun setNext(next: Program?) {
        this.next = next
    }

    @SerializedName("archive")
    var archiveAllowed: Boolean = false
        private set

    @SerializedName("id")
    var channelId: Int = 0
        private set

    @SerializedName("name")
    private val _name: String? = ""

    @SerializedName("nicename")
    private val _niceName: String? = ""

    @SerializedName("type")
    private val _type: String? = ""

    @SerializedName("guid")
    private val _guid: String? = ""

    @SerializedName("channelPageRequest")
    var channelPageRequest: Navigation? = null
        private set

    private var now: Program? = null

    @SerializedName("afternext")
    private var afterNext: Program? = null

    private var next: Program? = null


    val name: String
        get() = if (niceName.isNotEmpty()) {
            niceName
        } else {
            _name ?: ""
        }

    private val niceName: String
        get() = _niceName ?: ""

    val type: String
        get() = _type ?: ""

    val guid: String
        get() = _guid ?: ""


    /**
     * These read the stored now field, not getNow(), so they follow that program even when
     * getNow() would pick next.
     */
    override val id: String
        get() = now?.id ?: ""
    override val coverImageUrl: String
        get() = now?.coverImageUrl ?: ""
    override val backgroundImageUrl: String
        get() = now?.backgroundImageUrl ?: ""
    override val badgeImageUrl: String
        get() = now?.badgeImageUrl ?: ""
    override val title: String
        get() = now?.title ?: ""
    override val summary: String
        get() = now?.summary ?: ""

    override val shouldBlurBackground: Boolean
        get() = false

    override val outputType: OutputType
        get() = OutputType.CHANNELS

    /**
     * Context and presenterArea are unused; the genre comes from the stored now program, or empty
     * without one.
     */
    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String =
        now?.let { ProgramUtil.getGenre(it) } ?: ""

    // First live program among now, next and after-next; falls back to the stored one.
    fun getNow(): Program? {
        return if (ProgramUtil.isLive(now)) {
            now
        } else if (ProgramUtil.isLive(next)) {
            next
        } else if (ProgramUtil.isLive(afterNext)) {
            afterNext
        } else now
    }

    /**
     * Returns the program after whichever one getNow picks: afterNext if next is live, null if
     * only afterNext is live, otherwise next. Example: now ended and next live gives getNow = next
     * and getNext = afterNext.
     */
    fun getNext(): Program? {
        return if (ProgramUtil.isLive(next)) {
            afterNext
        } else if (!ProgramUtil.isLive(now) && ProgramUtil.isLive(afterNext)) {
            null
        } else {
            next
        }
    }

    companion object {
        const val TYPE_CHANNEL = "channel"
        const val TYPE_PACKAGE = "package"
        const val TYPE_EVENT = "event"
        const val TYPE_APP = "app"
    }
}
