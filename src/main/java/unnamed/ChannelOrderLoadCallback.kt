package unnamed

import android.app.Activity
import dk.soltanex.torletro.tv.domain.model.odp.ChannelOrder
import dk.torletro.ott.leanback.channels.sorting.ChannelSortingFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the fragment's allowed channels in the user's saved order (GET /rest/users/channel_order):
 * channels the order names come first, by their place in it, the others after them as they were.
 * Without an order (failure or empty body) the channels are shown as they were. Nothing is shown
 * once the activity is finishing.
 */
class ChannelOrderLoadCallback(
    val fragment: ChannelSortingFragment,
    val activity: Activity,
) : Callback<ChannelOrder> {

    override fun onResponse(call: Call<ChannelOrder>, response: Response<ChannelOrder>) {
        val order = response.body()?.order.orEmpty()
        val places = LinkedHashMap<Int, Int?>()
        order.forEachIndexed { index, channelId -> places[channelId] = index }
        show(fragment.allowedChannels.sortedWith(ChannelOrderComparator(nullsLast(naturalOrder()), places)))
    }

    override fun onFailure(call: Call<ChannelOrder>, t: Throwable) {
        show(fragment.allowedChannels)
    }

    private fun show(channels: List<dk.torletro.userInfo.model.AllowedChannel>) {
        if (activity.isFinishing) return
        fragment.channelAdapter.setChannelItems(channels)
    }
}
