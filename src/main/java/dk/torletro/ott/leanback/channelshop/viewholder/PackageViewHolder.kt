/*
 * Binds a ChannelListItem into a large channel-shop item view and forwards focus and clicks to
 * callbacks from the owner. bind resets and reloads the logo, fills the cost line, then picks the
 * bottom icon and background from the channel's state. The cost line never changes visibility:
 * extra items get a formatted price or blank text, and other items get the channel's points text.
 * The holder is its view's focus and click listener from init on, and both handlers act on the
 * item passed to the last bind.
 */
package dk.torletro.ott.leanback.channelshop.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.BottomIcon
import dk.torletro.ott.leanback.channelshop.ChannelListItem
import dk.torletro.ott.leanback.channelshop.view.ChannelShopLargeItemView
import dk.torletro.ott.leanback.util.AppUtils

class PackageViewHolder(
        val view: ChannelShopLargeItemView,
        private val selectedListener: (ChannelListItem?) -> Unit,
        private val clickedListener: (ChannelListItem, Int) -> Unit) :
        RecyclerView.ViewHolder(view), View.OnFocusChangeListener, View.OnClickListener {

    private var item: ChannelListItem? = null

    init {
        view.onFocusChangeListener = this
        view.setOnClickListener(this)
    }

    fun bind(channelListItem: ChannelListItem) {
        item = channelListItem

        val channel = channelListItem.channel
        val channelLogoView = view.image
        // Cancels any pending load for this recycled view and clears its bitmap before deciding
        // whether to load, so a channel without a logo shows blank instead of the previous row's
        // image.
        AppUtils.getPicassoInstance(view.context).cancelRequest(channelLogoView)
        channelLogoView.setImageBitmap(null)

        if (!TextUtils.isEmpty(channelListItem.channel.channelLogo)) {

            // Padding and FIT_CENTER are set only when a logo is loaded; a row without a logo
            // keeps whatever padding and scale type the view already had.
            val logoPaddingHorizontal = view.context.resources.getDimensionPixelSize(R.dimen.channel_image_padding)
            val logoPaddingVertical = view.context.resources.getDimensionPixelSize(R.dimen.channel_image_padding_top_bottom)

            view.image.setPadding(logoPaddingHorizontal, logoPaddingVertical, logoPaddingHorizontal, logoPaddingVertical)

            view.image.scaleType = ImageView.ScaleType.FIT_CENTER


            AppUtils.getPicassoInstance(view.context)
                    .load(channel.channelLogo)
                    .priority(Picasso.Priority.LOW)
                    .into(view.image)
        }

        // Extra items show the first price's rate with two decimals in the price-indicator string,
        // so 12.5 becomes 12.50. If there is no price, the text is cleared but the view stays
        // visible.
        if (channelListItem.itemType.isExtraItem()) {
            @Suppress("SENSELESS_COMPARISON")
            val price = channel.prices?.firstOrNull()?.let { it.rate } ?: null
            var pointsForChannel = price?.toString() ?: ""


            if (pointsForChannel.isNotEmpty()) {
                view.findViewById<TextView>(R.id.pointCost).apply {
                    text = view.context.getString(R.string.channel_shop_price_indicator, String.format("%.2f", pointsForChannel.toDouble()))
                }
            } else {
                view.findViewById<TextView>(R.id.pointCost).text = ""
            }
        } else {
            // Non-extra items show the channel's own points text.
            view.findViewById<TextView>(R.id.pointCost).text = channel.pointsAsString
        }

        val isSelected = channel.isSelected


        // The order sets priority: the lock wins over progress and the checkmark, and progress
        // wins over the checkmark.
        when {
            !channel.isChoosable -> view.setBottomIcon(BottomIcon.Lock)
            channel.isProcessing -> view.setBottomIcon(BottomIcon.Progress)
            isSelected -> view.setBottomIcon(BottomIcon.Checkmark)
            else -> view.setBottomIcon(BottomIcon.None)
        }

        // The background depends on selection alone, whatever icon was chosen above.
        val backgroundId = when (isSelected) {
            true -> R.color.channel_shop_item_background_selected
            false -> R.color.channel_shop_item_background_unselected
        }
        view.setBackgroundResource(backgroundId)
    }

    /**
     * Scales the view for focus, then reports the bound item when focus is gained and null when it
     * is lost, so the owner can clear its selection.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(v is ChannelShopLargeItemView) {
            v.setFocused(hasFocus)
        }
        if(hasFocus) {
            item?.let { selectedListener(it) }
        } else {
            selectedListener(null)
        }
    }

    override fun onClick(v: View?) {
        // Passes the holder's current adapter position with the item.
        item?.let { clickedListener(it, adapterPosition) }
    }
}
