/*
 * Loads a channel logo into a RecyclerView row through the shared Picasso instance; an empty URL
 * is passed as null, because Picasso rejects an empty path but clears the image for null.
 */
package dk.torletro.ott.leanback.channelshop.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.util.AppUtils

class ChannelLogoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val logoView = itemView.findViewById<ImageView>(R.id.channel_logo)

    fun bind(url: String) {
        AppUtils.getPicassoInstance(itemView.context)
                .load(if (url.isEmpty()) null else url)
                .into(logoView)
    }
}
