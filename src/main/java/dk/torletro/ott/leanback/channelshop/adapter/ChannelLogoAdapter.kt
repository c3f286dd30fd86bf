/*
 * Plain RecyclerView adapter that shows one inflated logo view per URL string in the list it was
 * constructed with.
 */
package dk.torletro.ott.leanback.channelshop.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.viewholder.ChannelLogoViewHolder

class ChannelLogoAdapter(val logoUrls: List<String>) :
    RecyclerView.Adapter<ChannelLogoViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelLogoViewHolder =
        ChannelLogoViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.channel_shop_channel_logo_view, parent, false)
        )

    override fun getItemCount(): Int = logoUrls.size

    override fun onBindViewHolder(holder: ChannelLogoViewHolder, position: Int) {
        // The URL at each index goes to the holder at the same position, and this adapter never
        // changes the list.
        holder.bind(logoUrls[position])
    }
}
