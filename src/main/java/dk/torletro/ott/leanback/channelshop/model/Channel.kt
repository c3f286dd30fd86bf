/*
 * Models a TV channel or package read from JSON through Gson's field names, and derives display
 * and lock state from those fields. The getters combine the CMS data, points, section type and
 * commitment date into logo URLs, point text, view visibility and locked or basic flags. Whether
 * the channel is selected comes only from hasService.
 */
package dk.torletro.ott.leanback.channelshop.model

import android.view.View
import androidx.annotation.VisibleForTesting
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
        val includedChannels: List<Channel>? = listOf(),

        @SerializedName("commitmentEndDate")
        var commitmentEndDate: String? = "",
        @SerializedName("choiceGroup")
        val choiceGroup: Boolean = false,
        @SerializedName("pointRange")
        val pointRange: String? = null
) : Serializable {

    companion object {
        const val NO_POINT_VALUE = "#"
    }

    // Declared in the class body, so the generated equals, hashCode and copy ignore it.
    var isProcessing = false
    // Being a body property, it is also left out of equals, hashCode and copy.
    @SerializedName("choosableChannels")
    val choosableChannels: List<Channel> = emptyList()

    // A null list and an empty list both give false.
    val haveIncludedChannels
        get() = includedChannels?.let { it.isNotEmpty() } ?: false

    // Takes the first non-null logo, trying logoPng400 first and logoSuper last.
    val channelLogo: String?
        get() = cmsData.logoPng400 ?: cmsData.logoLargeSeapp
        ?: cmsData.logoExtralarge ?: cmsData.logoLarge
        ?: cmsData.logoSmall ?: cmsData.logoSmallSeapp
        ?: cmsData.logoMega ?: cmsData.logoSuper

    // A null points falls back to pointRange, then to "#". With the default 0, the text is "0".
    val pointsAsString: String
        get() = "${points ?: pointRange ?: NO_POINT_VALUE}"

    val includedChannelsVisibility: Int
        get() = if (haveIncludedChannels) View.VISIBLE else View.GONE

    val isBasic: Boolean get() = tvSection == ChannelType.BASIC_CHANNEL || tvSection == ChannelType.BASIC_PACKAGE

    // Prefers the cover image, then the logo, and gives an empty string if neither is set.
    fun getCoverUrl() = (cmsData.imgCover ?: channelLogo).orEmpty()

    // A basic channel that can't be exchanged stays locked.
    val isPermanentlyLocked: Boolean
        get() = !isChoosable && isBasic

    val isSelected: Boolean
        get() = hasService

    // Outside tests, this should be treated as private.
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setHasService(hasService: Boolean) {
        this.hasService = hasService
    }

    val isParentForSubChannels: Boolean get() = tvSection == ChannelType.CHOICEGROUP_PACKAGE

    // The default empty commitmentEndDate means unlocked. Any non-empty date locks the channel.
    val isLocked: Boolean
        get() = !commitmentEndDate.isNullOrEmpty()

}
