/*
 * Reacts to a change of filter in the expanded category screen. It clears the fragment's adapter,
 * makes the chosen filter request current, reloads the content and moves the selection back to the
 * first item.
 */
package unnamed;

import android.widget.RadioGroup;

import androidx.leanback.widget.ArrayObjectAdapter;

import dk.soltanex.torletro.tv.domain.model.odp.Request;
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FilterCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final ExpandedCategoryFragment fragment;

    public FilterCheckedListener(ExpandedCategoryFragment expandedCategoryFragment) {
        this.fragment = expandedCategoryFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        int unsetIndex = ExpandedCategoryFragment.UNSET_INDEX;
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        ArrayObjectAdapter adapter = this.fragment.adapter;
        // If the adapter or expandedRequest is still unset, the listener throws the Kotlin
        // uninitialized-property exception and changes nothing.
        if (adapter != null) {
            // The adapter is cleared before loading, so rows from the previous filter never stay
            // next to the new results.
            adapter.clear();
            Request expandedRequest = this.fragment.expandedRequest;
            if (expandedRequest == null) {
                Intrinsics.throwUninitializedPropertyAccessException("expandedRequest");
                throw null;
            } else {
                List<Request> filterRequests = expandedRequest.getFilterRequests();
                Intrinsics.checkNotNull(filterRequests);
                // The checked id is used directly as an index into the filter list. Radio button
                // ids must therefore be 0 to size minus 1, and an id outside that range throws
                // IndexOutOfBoundsException.
                this.fragment.currentRequest = filterRequests.get(i);
                this.fragment.loadContent();
                // The selection is reset only after loadContent() has been called on the new
                // request.
                this.fragment.setSelectedPosition(0);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }
}
