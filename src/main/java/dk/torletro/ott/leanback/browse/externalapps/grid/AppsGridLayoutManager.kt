/*
 * A grid layout manager that hands focus decisions to the caller: every focus search goes to
 * focusSearchHandler, and a child is handled for focus only if childFilter accepts the view with
 * its adapter position.
 */
package dk.torletro.ott.leanback.browse.externalapps.grid

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AppsGridLayoutManager constructor(activity: FragmentActivity, spanCount: Int, val childFilter: (View, Int) -> Boolean, val focusSearchHandler: (View, Int) -> View?): GridLayoutManager(activity, spanCount)
{
    init
    {
        // Every item spans one column.
        spanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup()
    }

    override fun onInterceptFocusSearch(focused: View, focusDirection: Int): View?
    {
        // Returning null lets the RecyclerView's normal focus search go on; a non-null view is
        // used as the result.
        return focusSearchHandler(focused, focusDirection)
    }

    @Synchronized
    override fun onRequestChildFocus(parent: RecyclerView, state: RecyclerView.State, child: View, focused: View?): Boolean
    {
        // A child rejected by childFilter returns false without the default handling.
        return if(childFilter(child, getPosition(child)))
        {
            @Suppress("DEPRECATION") onRequestChildFocus(parent, child, focused)
        }
        else
            false
    }
}
