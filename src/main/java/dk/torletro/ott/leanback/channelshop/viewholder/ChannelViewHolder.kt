/*
 * Binds a ChannelListItem into a small channel-shop item view and reports focus and clicks through
 * two callbacks from the owner. bind stores the item, reloads the logo and shows a formatted price
 * only for extra items. It then sets the bottom icon and the background from the channel's state.
 * The holder registers itself once, in init, as the view's focus and click listener. Those
 * handlers therefore serve every item the holder is rebound to, and they read the item stored by
 * the last bind.
 */
package dk.torletro.ott.leanback.channelshop.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.BottomIcon
import dk.torletro.ott.leanback.channelshop.ChannelListItem
import dk.torletro.ott.leanback.channelshop.view.ChannelShopSmallItemView
import dk.torletro.ott.leanback.util.AppUtils

class ChannelViewHolder(
        val view: ChannelShopSmallItemView,
        private val selectedListener: (ChannelListItem?) -> Unit,
        private val clickedListener: (ChannelListItem, Int) -> Unit) :
        RecyclerView.ViewHolder(view), View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Null until the first bind, so focus gains and clicks before then are not passed on.
     */
    private var item: ChannelListItem? = null

    init {
        view.onFocusChangeListener = this
        view.setOnClickListener(this)
    }

    fun bind(channelListItem: ChannelListItem) {
        item = channelListItem

        val channel = channelListItem.channel
        val channelLogoView = view.image
        // Cancel the pending load and clear the recycled bitmap first, so a channel without a logo
        // never shows the previous item's image.
        AppUtils.getPicassoInstance(view.context).cancelRequest(channelLogoView)
        channelLogoView.setImageBitmap(null)

        if (!TextUtils.isEmpty(channelListItem.channel.channelLogo)) {
            AppUtils.getPicassoInstance(view.context)
                    .load(channelListItem.channel.channelLogo)
                    .priority(Picasso.Priority.LOW)
                    .into(view.image)
        }

        // Only extra items show a price: the rate of the first price entry, formatted with two
        // decimals into the price-indicator string, so a rate of 5 is shown as 5.00. If there is
        // no price, the cost view is hidden, as it is for all other item types.
        if (channelListItem.itemType.isExtraItem()) {
            @Suppress("SENSELESS_COMPARISON")
            val price = channel.prices?.firstOrNull()?.let { it.rate } ?: null
            var pointsForChannel = price?.toString() ?: ""


            if (pointsForChannel.isNotEmpty()) {
                view.findViewById<TextView>(R.id.pointCost).apply {
                    text = view.context.getString(R.string.channel_shop_price_indicator, String.format("%.2f", pointsForChannel.toDouble()))
                }
                view.findViewById<TextView>(R.id.pointCost).visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(R.id.pointCost).visibility = View.GONE
            }
        } else {
            view.findViewById<TextView>(R.id.pointCost).visibility = View.GONE
        }

        val isSelected = channel.isSelected


        // The order sets priority: a channel that cannot be chosen shows the lock even if it is
        // processing or selected, and a processing channel shows progress even if it is selected.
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
     * is lost, so the owner can clear its selection when focus leaves.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(v is ChannelShopSmallItemView) {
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
