package unnamed;

import android.widget.RadioGroup;

import dk.soltanex.torletro.tv.domain.model.odp.Request;
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryFragment;

import java.util.ArrayList;
import java.util.List;

public final class FilterCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final ExpandedCategoryFragment fragment;

    public FilterCheckedListener(ExpandedCategoryFragment expandedCategoryFragment) {
        this.fragment = expandedCategoryFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        int unsetIndex = ExpandedCategoryFragment.UNSET_INDEX;
        Intrinsics.f("this$0", this.fragment);
        ItemListAdapter adapter = this.fragment.adapter;
        if (adapter != null) {
            ArrayList items = adapter.items;
            int size = items.size();
            // Old rows are cleared and their removal is notified before the new content loads.
            // This keeps stale rows from staying on screen.
            if (size != 0) {
                items.clear();
                adapter.observers.notifyItemRangeRemoved(0, size);
            }
            Request expandedRequest = this.fragment.expandedRequest;
            if (expandedRequest == null) {
                Intrinsics.m("expandedRequest");
                throw null;
            } else {
                List<Request> filterRequests = expandedRequest.getFilterRequests();
                Intrinsics.c(filterRequests);
                this.fragment.currentRequest = filterRequests.get(i);
                this.fragment.loadContent();
                // Selection resets to the first row. The smooth scroll runs only when the row
                // holder exists and already has an adapter.
                this.fragment.selectedPosition = 0;
                androidx.leanback.widget.h0.b rowsHolder = this.fragment.rowsHolder;
                if (rowsHolder != null && rowsHolder.c.getAdapter() != null) {
                    this.fragment.rowsHolder.c.setSelectedPositionSmooth(0);
                }
            }
        } else {
            Intrinsics.m("adapter");
            throw null;
        }
    }
}
