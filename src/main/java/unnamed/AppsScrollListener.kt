/*
 * Shows an AppsFragment's title while the grid's first item is completely visible and no
 * mainBrowseFragment is set, and makes it INVISIBLE (layout space kept) otherwise. Each callback
 * holds the fragment's monitor.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsFragment

class AppsScrollListener(
    val fragment: AppsFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        synchronized(fragment) {
            // The !! throws if a scroll arrives while binding is null.
            val binding = fragment.binding!!
            // Despite its name this is a Boolean: true only when position 0 is the first
            // completely visible item.
            val currentItemPosition =
                    (fragment.gridView.layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
            // The header is shown only while the first item is fully visible.
            when {
                currentItemPosition && binding.title.visibility != View.VISIBLE && fragment.mainBrowseFragment == null -> {
                    binding.title.visibility = View.VISIBLE
                }
                !currentItemPosition && binding.title.visibility == View.VISIBLE -> {
                    binding.title.visibility = View.INVISIBLE
                }
            }
        }
    }
}
