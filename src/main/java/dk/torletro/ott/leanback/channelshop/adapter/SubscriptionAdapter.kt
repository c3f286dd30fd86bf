/*
 * RecyclerView adapter over a list of channels that tracks one selected row. Each holder receives
 * the selection callback, and each bind passes the current selected index along with the channel.
 * setSelectedIndex then rebinds only the previous row and the new one.
 */
package dk.torletro.ott.leanback.channelshop.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.model.Channel
import dk.torletro.ott.leanback.channelshop.viewholder.SubscriptionViewHolder

class SubscriptionAdapter(
    val items: List<Channel>,
    private val selectionListener: (position: Int) -> Unit
) : RecyclerView.Adapter<SubscriptionViewHolder>() {

    /**
     * A value of -1 means no row has been selected yet.
     */
    private var selectedIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder =
        SubscriptionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.channel_shop_subscription, parent, false),
            selectionListener
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        holder.onBind(items[position], selectedIndex)
    }

    fun setSelectedIndex(index: Int) {
        // Selecting the same index again does nothing, so no rows are rebound.
        if (index == selectedIndex) return

        val prevIndex = selectedIndex

        selectedIndex = index

        notifyItemChanged(prevIndex)
        notifyItemChanged(selectedIndex)
    }
}
