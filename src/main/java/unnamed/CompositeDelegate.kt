/*
 * Adapter delegate for the channels page. It claims ChannelPageItems whose content is a channel
 * and shows them as banner cards. Each holder keeps the channel it was last bound to. Its click,
 * long-press and focus listeners are set once, when the holder is made, and report that channel to
 * the callbacks given to the delegate. Holders are reused, so binding clears any earlier logo
 * before showing the new channel.
 */
package unnamed

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.Channel
import dk.torletro.ott.leanback.channels.page.model.ChannelPageItem
import dk.torletro.ott.leanback.channels.page.view.ChannelBannerView
import dk.torletro.ott.leanback.util.AppUtils

/**
 * The channel cards of the channels page: a ChannelBannerView for each ChannelPageItem holding a
 * Channel; a click reports the channel to onClick, a long press to onLongClick and gaining focus
 * reports it to onFocus.
 */
class CompositeDelegate(
    private val onClick: (Channel) -> Unit,
    private val onFocus: (Channel) -> Unit,
    private val onLongClick: (Channel) -> Unit = {},
) : ItemDelegate() {

    // Other items, such as headers or content that is not a channel, are left to other delegates.
    override fun isForViewType(item: Any, items: List<Any>) =
        item is ChannelPageItem && item.content.isChannel()

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ChannelCardHolder(ChannelBannerView(parent.context))

    override fun bindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ChannelCardHolder).bind((item as ChannelPageItem).content.asChannel())
    }

    private inner class ChannelCardHolder(val view: ChannelBannerView) : RecyclerView.ViewHolder(view) {
        private var channel: Channel? = null

        init {
            view.setOnClickListener { channel?.let(onClick) }
            // The long press counts as handled only once a channel is bound; before that, it
            // returns false.
            view.setOnLongClickListener { channel?.let(onLongClick) != null }
            view.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                view.setFocused(hasFocus)
                if (hasFocus) channel?.let(onFocus)
            }
        }

        fun bind(channel: Channel) {
            this.channel = channel
            // Cancelling first stops a logo still loading for a previous channel from landing in
            // this reused view; clearing removes the old logo if the new channel has none.
            AppUtils.getPicassoInstance(view.context).cancelRequest(view.image)
            view.image.setImageBitmap(null)
            if (channel.colors.background.isNotEmpty()) {
                // A non-empty background must be a string that Color.parseColor accepts, such as
                // #RRGGBB; an empty one falls back to the page item colour.
                view.setBackgroundColor(Color.parseColor(channel.colors.background))
            } else {
                view.setBackgroundResource(R.color.channel_page_item_background)
            }
            if (!TextUtils.isEmpty(channel.logos.large)) {
                // The logo is inset by the horizontal and vertical padding dimensions and fitted
                // inside them with its proportions kept.
                val logoPadding = view.resources.getDimensionPixelSize(R.dimen.channel_image_padding)
                val verticalPadding = view.resources.getDimensionPixelSize(R.dimen.channel_image_padding_top_bottom)
                view.image.setPadding(logoPadding, verticalPadding, logoPadding, verticalPadding)
                view.image.scaleType = ImageView.ScaleType.FIT_CENTER
                // Logo loads are given low priority.
                AppUtils.getPicassoInstance(view.context).load(channel.logos.large).priority(Picasso.Priority.LOW).into(view.image)
            }
        }
    }
}
