package dk.torletro.ott.leanback.channels.page.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import dk.torletro.ott.leanback.R
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import dk.torletro.ott.leanback.channels.page.view.ChannelBannerView
import dk.torletro.ott.leanback.util.AppUtils

/**
 * ViewHolder for the [ChannelPackage] list item.
 *
 * @param view ([ChannelBannerView]) instance for the viewHolder.
 * @param clickListener ((ChannelPackage) -> Unit) listener for clicking on a channel card.
 */
class ChannelPageItemViewHolder(
    val view: ChannelBannerView,
    clickListener: (ChannelPackage) -> Unit
) : RecyclerView.ViewHolder(view),
    View.OnFocusChangeListener {

    /**
     * Null until the first bind; a click before then does nothing.
     */
    private var item: ChannelPackage? = null

    init {
        view.onFocusChangeListener = this
        view.setOnClickListener {
            // Reads the item at click time, so a recycled holder reports the channel bound last.
            item?.let(clickListener::invoke)
        }
    }

    /**
     * Binds [ChannelPackage] to the view.
     *
     * @param channelPackage ([ChannelPackage]) model to show.
     */
    fun bind(channelPackage: ChannelPackage) {
        item = channelPackage
        // Clears the previous channel's logo so a recycled view doesn't show it when the new
        // channel has no large logo.
        AppUtils.getPicassoInstance(view.context).cancelRequest(view.image)
        view.image.setImageBitmap(null)
        if (channelPackage.colors.background.isNotEmpty()) {
            // Color.parseColor throws IllegalArgumentException if the string isn't a valid color
            // such as "#RRGGBB".
            view.setBackgroundColor(Color.parseColor(channelPackage.colors.background))
        } else {
            view.setBackgroundResource(R.color.channel_page_item_background)
        }
        if (!TextUtils.isEmpty(channelPackage.logos.large)) {
            val logoPadding = view.context.resources.getDimensionPixelSize(R.dimen.channel_image_padding)
            val carouselImagePadding = view.context.resources.getDimensionPixelSize(R.dimen.channel_image_padding_top_bottom)
            view.image.setPadding(logoPadding, carouselImagePadding, logoPadding, carouselImagePadding)
            view.image.scaleType = ImageView.ScaleType.FIT_CENTER
            AppUtils.getPicassoInstance(view.context).load(channelPackage.logos.large).priority(Picasso.Priority.LOW).into(view.image)
        }
    }

    /**
     * Handles focus changes for the view.
     *
     * @param isFocused (Boolean) whether the view is focused or not.
     */
    override fun onFocusChange(view: View?, isFocused: Boolean) {
        if(view is ChannelBannerView) {
            view.isFocused = isFocused
        }
    }
}
