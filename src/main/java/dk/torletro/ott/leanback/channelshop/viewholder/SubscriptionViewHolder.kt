/*
 * Binds a Channel into a subscription row: cost text, a logo loaded through Picasso, the
 * description, and a background on the logo area that marks the row matching the selected index.
 * The inner subscription view gets focus and click handling in init. Clicks report the holder's
 * adapter position to the owner, while focus only drives the SubscriptionView scale animation.
 */
package dk.torletro.ott.leanback.channelshop.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.model.Channel
import dk.torletro.ott.leanback.channelshop.view.SubscriptionView
import dk.torletro.ott.leanback.util.AppUtils

class SubscriptionViewHolder(val view: View,
                             private val selectionListener: (Int) -> Unit) : RecyclerView.ViewHolder(view), View.OnFocusChangeListener, View.OnClickListener {
    /**
     * The inner views are looked up once per holder and reused on every onBind.
     */
    val subscriptionView = itemView.findViewById<View>(R.id.subscriptionView)
    val subscriptionLogoView = itemView.findViewById<View>(R.id.subscriptionLogoView)
    val cost = itemView.findViewById<TextView>(R.id.subscriptionCost)
    /**
     * This id comes from the dk.torletro.tv.leanback R class, not this module's R.
     */
    val logo = itemView.findViewById<ImageView>(dk.torletro.tv.leanback.R.id.subscriptionLogo)
    val description = itemView.findViewById<TextView>(R.id.subscriptionDescription)

    private var productCode: String = ""

    init {
        productCode = ""
        subscriptionView.onFocusChangeListener = this
        subscriptionView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        selectionListener(adapterPosition)
    }

    /**
     * Only a SubscriptionView gets the focus animation; focus is never reported to the owner.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v is SubscriptionView) {
            v.setFocused(hasFocus)
        }
    }

    fun onBind(channel: Channel, selectedIndex: Int) {
        // A null product code is stored as an empty string.
        productCode = channel.productCode ?: ""
        cost.text = channel.pointsAsString
        AppUtils.getPicassoInstance(logo.context)
                .load(channel.cmsData.logoPng400)
                .into(logo)
        description.text = channel.cmsData.description

        // A row counts as selected when its current adapter position equals selectedIndex, so rows
        // must be rebound whenever the selection moves for the highlight to follow it.
        val backgroundId = if (adapterPosition == selectedIndex) R.color.channel_shop_subscription_background_selected else R.color.channel_shop_subscription_background_unselected
        subscriptionLogoView.setBackgroundResource(backgroundId)
    }
}
