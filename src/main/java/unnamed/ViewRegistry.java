/*
 * Holds four lookups for views, all empty at construction: states keyed by View, views by long id,
 * views by String name, and views by int key in a SparseArray. Nothing here fills or links them.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class ViewRegistry {
    public final CompactArrayMap<View, ViewState> viewStates;
    public final LongKeyArray<View> viewIds;
    public final CompactArrayMap<String, View> namedViews;
    public final SparseArray<View> sparseViews;

    public ViewRegistry() {
        this.viewStates = new CompactArrayMap<>();
        this.sparseViews = new SparseArray<>();
        this.viewIds = new LongKeyArray<>();
        this.namedViews = new CompactArrayMap<>();
    }
}
