/*
 * View holder that caches child views by id in a sparse array, prefilled in the constructor with
 * title, summary, icon and two icon-frame ids. checked and enabled are plain public flags.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PreferenceViewHolder extends RecyclerView.ViewHolder {
    public final SparseArray<View> views = new SparseArray<>(4);
    public boolean checked;
    public boolean enabled;

    public PreferenceViewHolder(View view) {
        super(view);
        // Ids missing from the layout are still put into the cache, with a null value.
        views.put(android.R.id.title, view.findViewById(android.R.id.title));
        views.put(android.R.id.summary, view.findViewById(android.R.id.summary));
        views.put(android.R.id.icon, view.findViewById(android.R.id.icon));
        views.put(R.id.icon_frame, view.findViewById(R.id.icon_frame));
        views.put(android.R.id.icon_frame, view.findViewById(android.R.id.icon_frame));
    }

    public final View findCachedViewById(int id) {
        // A null result covers both absent ids and prefilled misses, and either case falls through
        // to a fresh lookup.
        View view = this.views.get(id);
        if (view != null) {
            return view;
        }
        View findViewById = this.itemView.findViewById(id);
        if (findViewById != null) {
            // Only views that are found get cached, so a missing id is looked up again on every
            // call.
            this.views.put(id, findViewById);
        }
        return findViewById;
    }
}
