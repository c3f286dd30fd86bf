/*
 * A channel shop list entry whose list id is the title's hash, so entries with equal titles get
 * equal ids.
 */
package unnamed

import androidx.annotation.DrawableRes

data class ChannelShopItemDataModel(
    override val action: ChannelAction,
    val title: String,
    val subtitle: String,
    val pointText: String = "",
    val progressText: String = "",
    val progress: Int = 0,
    @DrawableRes val iconResId: Int
) : ListItem(id = title.hashCode(), action = action)
