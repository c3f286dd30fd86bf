/*
 * Shows a non-focusable section header in the leanback row-header text style, with vertical
 * padding from dimens. setChannelListItem shows the item's header title and adds the section's
 * shared point cost when it is non-zero.
 */
package dk.torletro.ott.leanback.channelshop.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.ChannelListItem

class ChannelShopHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : TextView(context, attrs, defStyle) {

    init {
        isFocusable = false
        isFocusableInTouchMode = false
        // The context-free setTextAppearance overload only exists from API 23, so older devices
        // use the deprecated Context form.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setTextAppearance(context, R.style.TextAppearance_Leanback_Row_Header)
        } else {
            setTextAppearance(R.style.TextAppearance_Leanback_Row_Header)
        }
        setPadding(0,
                resources.getDimensionPixelSize(R.dimen.channel_header_view_layout_padding_top),
                0,
                resources.getDimensionPixelSize(R.dimen.channel_header_view_layout_padding_bottom))
    }

    fun setChannelListItem(channelListItem: ChannelListItem) {
        text = channelListItem.headerTitle
        // A zero cost leaves the plain title; otherwise the title and the cost are both formatted
        // into channel_shop_header_title.
        if(channelListItem.commonPointCostInSection == 0) {
            return
        }
        text = context.getString(R.string.channel_shop_header_title, text, channelListItem.commonPointCostInSection)
    }
}
