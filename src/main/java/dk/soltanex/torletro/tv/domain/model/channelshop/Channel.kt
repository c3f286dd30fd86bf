/*
 * Holds one channel or package from the channel shop, filled by Gson from JSON keys that sometimes
 * differ from the property names (for example "exchangeable" becomes isChoosable). Its methods
 * derive display state: selection from hasService, lock state from the commitment date and
 * section, a logo and cover through fallback chains over cmsData, and a points label.
 */
package dk.soltanex.torletro.tv.domain.model.channelshop

import android.view.View
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Channel(
    @SerializedName("dialogAction")
    var dialogAction: DialogAction? = null,

    @SerializedName("cmsData")
    val cmsData: CmsData = CmsData(),

    @SerializedName("tvSection")
    val tvSection: ChannelType,

    @SerializedName("exchangeable")
    val isChoosable: Boolean = false,

    @SerializedName("webTvId")
    val webTvId: String? = null,

    @SerializedName("hasService")
    private var hasService: Boolean = false,

    @SerializedName("cmsRef")
    val cmsRef: String? = null,

    @SerializedName("salesExpirationDate")
    val salesExpirationDate: String? = null,

    @SerializedName("convertibleProduct")
    val convertibleProduct: Channel? = null,

    @SerializedName("salesEffectiveDate")
    val salesEffectiveDate: String? = null,

    @SerializedName("points")
    val points: Int? = 0,

    @SerializedName("currentAction")
    val currentAction: Any? = null,

    @SerializedName("productCode")
    val productCode: String? = "",

    @SerializedName("productName")
    val productName: String = "",

    @SerializedName("dialogActionReason")
    val dialogActionReason: Any? = null,

    @SerializedName("prices")
    val prices: List<Price>? = null,

    @SerializedName("includedChannels")
    val includedChannels: List<Channel>? = emptyList(),

    @SerializedName("commitmentEndDate")
    var commitmentEndDate: String? = "",

    @SerializedName("choiceGroup")
    val choiceGroup: Boolean = false,

    @SerializedName("pointRange")
    val pointRange: String? = null
) : Serializable {

    // Declared in the body, so it is excluded from equals, hashCode and copy.
    var isProcessing: Boolean = false

    // Also a body property, so copy() leaves it empty.
    @SerializedName("choosableChannels")
    val choosableChannels: List<Channel> = emptyList()

    // hasService is private, so this setter and isSelected are the only way in and out.
    fun setHasService(hasService: Boolean) {
        this.hasService = hasService
    }

    // The default "" counts as unlocked, like null.
    fun isLocked() = !commitmentEndDate.isNullOrEmpty()

    fun isBasic() = tvSection in listOf(ChannelType.BASIC_CHANNEL, ChannelType.BASIC_PACKAGE)

    // A non-exchangeable basic channel stays locked whatever its commitment date.
    fun isPermanentlyLocked() = !isChoosable && isBasic()

    fun isParentForSubChannels(): Boolean = tvSection == ChannelType.CHOICEGROUP_PACKAGE

    fun isSelected() = hasService

    // Yields the first non-null logo in this order, or null if all are null.
    fun getChannelLogo() = cmsData.run {
        logoPng400
            ?: logoLargeSeapp
            ?: logoExtralarge
            ?: logoLarge
            ?: logoSmall
            ?: logoSmallSeapp
            ?: logoMega
            ?: logoSuper
    }

    // Falls back to the logo, then "", so it never returns null.
    fun getCoverUrl() = cmsData.imgCover ?: getChannelLogo().orEmpty()

    val haveIncludedChannels: Boolean
        get() = !includedChannels.isNullOrEmpty()

    val includedChannelsVisibility: Int
        get() = if (haveIncludedChannels) View.VISIBLE else View.GONE

    // Points 5 gives "5"; null points with pointRange "10-20" gives "10-20"; both null gives "#".
    // The default points of 0 gives "0", not "#".
    fun getPointsAsString(): String = points?.toString() ?: pointRange ?: NO_POINT_VALUE

    companion object {
        const val NO_POINT_VALUE = "#"
    }
}
