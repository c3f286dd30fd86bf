package dk.torletro.ott.leanback.channelshop.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One subscription (line id) of the user's product summary: the picker shows its group id,
 * address and product name, and the shop is opened on its subscriptionId.
 */
@Parcelize
data class Lid(
    val subscriptionId: String = "",
    val groupId: String = "",
    val productName: String = "",
    val userAddress: UserAddress = UserAddress(),
    // Set by the channel-shop API: whether the web shop may downgrade this subscription.
    val canDowngradeSubscription: Boolean? = null
) : Parcelable
