package dk.torletro.ott.leanback.channels.sorting

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import dk.torletro.ott.leanback.R
import dk.torletro.userInfo.model.AllowedChannel

import java.util.ArrayList

/**
 * Adapter for AllowedChannel items for the ChannelSortingFragment.
 * @param context (Context) activity context.
 * @param listener (ChannelSortingChangedListener) listener for updating UI upon changes.
 */
class AllowedChannelAdapter(context: Context, val listener: ChannelSortingChangedListener): RecyclerView.Adapter<AllowedChannelAdapter.AllowedChannelItemViewHolder>() {

    val channelItems: ArrayList<AllowedChannel> = ArrayList()

    /**
     * Every ChannelSortingBannerView is built with this context, so DefaultCardTheme applies to
     * all rows.
     */
    var context: Context =
            ContextThemeWrapper(context, R.style.DefaultCardTheme)

    /**
     * ViewHolder for the AllowedChannel list item.
     * @param view (View) for the viewHolder.
     */
    inner class AllowedChannelItemViewHolder(val view: View) :
            RecyclerView.ViewHolder(view), View.OnClickListener, View.OnFocusChangeListener {

        init {
            view.setOnClickListener(this)
            view.onFocusChangeListener = this
        }

        /**
         * Setting channel item
         * @param channel (AllowedChannel) for the viewHolder.
         * @param position (Int) of the corresponding data.
         */
        fun set(channel: AllowedChannel, position: Int) {
            if(view is ChannelSortingBannerView) {
                view.set(channel, position)
            }
        }

        /**
         * Handling click events.
         * @param v (View) for the viewHolder.
         */
        override fun onClick(v: View) {
            v.isSelected = !v.isSelected
            if(v is ChannelSortingBannerView) {
                // Checked before the update below, so the listener fires on the click that ends
                // editing, not on the one that starts it.
                if (v.beingEdited) {
                    listener.onChannelSortingChanged()
                }
                v.setIsBeingEdited(v.isSelected)
            }
        }

        /**
         * Handling focus events.
         * @param v (View) for the viewHolder.
         * @param hasFocus (Boolean) indicating if the view has focus.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if(v is ChannelSortingBannerView) {
                // Focus drives the focused state, whose overlay is the card's border.
                v.setIsFocused(hasFocus)
            }
        }
    }

    /**
     * Creating AllowedChannel items as a [ChannelSortingBannerView] instance.
     * @param parent (ViewGroup) parent for the viewHolder.
     * @param viewType (Int) of the corresponding data.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllowedChannelItemViewHolder {
        val channelBannerView = ChannelSortingBannerView(context)
        return AllowedChannelItemViewHolder(channelBannerView)
    }

    /**
     * Setting channel items.
     * @param items (List<AllowedChannel>) List of channel items.
     */
    fun setChannelItems(items: List<AllowedChannel>) {
        channelItems.clear()
        // The elements are copied into this list, so later changes to the caller's list don't
        // reach the adapter.
        channelItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Getting item count.
     */
    override fun getItemCount(): Int {
        return channelItems.size
    }

    /**
     * Binds [AllowedChannel] to the view.
     *
     * @param holder ([AllowedChannelItemViewHolder]) viewHolder instance for the binding.
     * @param position (Int) of the corresponding data.
     */
    override fun onBindViewHolder(holder: AllowedChannelItemViewHolder, position: Int) {
        holder.set(channelItems[position], position)
    }

    /**
     * Moving a given channel from one position to another.
     * @param from (Int) index of where the channel is being moved from.
     * @param to (Int) index of where the channel is being moved to.
     */
    fun moveChannel(from: Int, to: Int) {
        // Same position: nothing to move or notify.
        if (from == to) return
        // Remove, then insert at the target index; rows in between shift by one. Example: moving 1
        // to 4 on [A,B,C,D,E] gives [A,C,D,E,B].
        val item = channelItems.removeAt(from)
        channelItems.add(to, item)
        notifyItemMoved(from, to)
        val first = minOf(from, to)
        val last = maxOf(from, to)
        // Every row in the range now has a new index and must rebind so set() gets it. Example:
        // moving 1 to 4 refreshes 4 rows starting at row 1.
        notifyItemRangeChanged(first, last - first + 1)
    }

}
