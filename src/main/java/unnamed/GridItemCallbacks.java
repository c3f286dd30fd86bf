/*
 * Base class with empty hooks, so subclasses override only the grid recycle or selection events
 * they need.
 */
package unnamed;

import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GridItemCallbacks {
    public void onViewRecycled(RecyclerView.b0 holder, int position) {
    }

    public void onViewSelected(BaseGridView baseGridView, RecyclerView.b0 holder, int position, int subposition) {
    }
}
