package dk.torletro.ott.leanback.browse.externalapps.grid

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.AppsSpanSizeLookup

class AppsGridLayoutManager constructor(activity: FragmentActivity, spanCount: Int, val childFilter: (View, Int) -> Boolean, val focusSearchHandler: (View, Int) -> View?): GridLayoutManager(spanCount)
{
    init
    {
        K = AppsSpanSizeLookup()
    }

    /**
     * The handler's result, null included, is returned without any default search.
     */
    override fun o0(focusDirection: Int, focused: View): View?
    {
        return focusSearchHandler(focused, focusDirection)
    }

    @Synchronized
    override fun z0(parent: RecyclerView, state: RecyclerView.x, child: View, focused: View?): Boolean
    {
        // A child rejected by childFilter returns false without calling y0.
        return if(childFilter(child, RecyclerView.m.U(child)))
        {
            y0(parent, child, focused)
        }
        else
            false
    }
}
