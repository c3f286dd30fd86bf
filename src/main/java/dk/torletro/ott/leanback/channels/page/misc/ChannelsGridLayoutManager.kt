/*
 * Lays out the channel page as a 30-span grid, with item widths taken from a span lookup over the
 * adapter. Focus events go to two callbacks supplied by the owner. This lets the owner decide
 * where D-pad focus moves and react when a child takes focus.
 */
package dk.torletro.ott.leanback.channels.page.misc

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ChannelPageAdapter
import unnamed.ChannelPageSpanSizeLookup

class ChannelsGridLayoutManager(
    activity: FragmentActivity,
    adapter: ChannelPageAdapter,
    private val childFocusCallback: (View, Int) -> Unit,
    private val focusSearchCallback: (View, Int) -> View?,
) :
    GridLayoutManager(activity, 30) {

    init {
        spanSizeLookup = ChannelPageSpanSizeLookup(adapter)
    }

    /**
     * The callback's result replaces the default focus search, and returning null lets normal
     * search proceed.
     */
    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        return focusSearchCallback(focused, direction)
    }


    override fun onRequestChildFocus(
        parent: RecyclerView,
        state: RecyclerView.State,
        child: View,
        focused: View?,
    ): Boolean {
        // The callback runs before the default handling and receives the child's adapter position.
        childFocusCallback(
            child,
            getPosition(child),
        )
        return super.onRequestChildFocus(parent, child, focused)
    }
}
