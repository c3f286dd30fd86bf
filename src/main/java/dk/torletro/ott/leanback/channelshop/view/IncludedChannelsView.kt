/*
 * A vertical container that shows the logos of a list of channels in a four-column grid.
 * setIncludedChannels turns the channels into logo URLs, sets up the grid's layout manager,
 * spacing and adapter, and then makes the view visible.
 */
package dk.torletro.ott.leanback.channelshop.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.adapter.ChannelLogoAdapter
import dk.torletro.ott.leanback.channelshop.model.Channel
import dk.torletro.ott.leanback.ui.item_decoration.GridMarginItemDecoration

class IncludedChannelsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.channel_shop_channel_included_channels, this)
        orientation = VERTICAL
    }

    fun setIncludedChannels(includedChannels: List<Channel>?) {
        // A null list returns before anything is changed, and the visibility stays as it was. A
        // channel without a large logo still takes a grid cell, so the cells stay aligned with the
        // list.
        val logoUrls = includedChannels?.map { it.cmsData.logoLargeSeapp ?: "" }?.toList() ?: return

        findViewById<RecyclerView>(R.id.included_channels).apply {
            layoutManager = GridLayoutManager(context, 4)

            val verticalItemSpacing = resources.getDimension(R.dimen.lb_browse_item_vertical_spacing).toInt()
            // The spacing comes from the leanback vertical item spacing, and the span count is
            // read back from the layout manager so it matches the four columns.
            addItemDecoration(GridMarginItemDecoration(verticalItemSpacing, (layoutManager as GridLayoutManager).spanCount))

            adapter = ChannelLogoAdapter(logoUrls)
        }

        // Any non-null list makes the view visible, even an empty one.
        visibility = View.VISIBLE
    }
}
