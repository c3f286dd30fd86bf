/*
 * Leanback grid fragment whose rows use a shared presenter selector keyed by class and a bridge
 * adapter, both set up by the constructor and updateAdapter. Each row bound through
 * selectedListener gets a click handler that can hide the browse fragment's headers and focus its
 * main fragment, and it also gets pivotListener. alignToFocus and titlesHidden control
 * focusability and visibility in updateGridFocusState, finishTransition and
 * updateChildrenVisibility. onItemSelected reports selection back to the browse fragment's
 * selection handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

public class GridSupportFragment extends BaseGridFragment {
    /**
     * Filled once in the static block, then installed as rowPresenterLookup by the constructor.
     */
    public static final TypePresenterMap presenterSelector;
    public static final View.OnLayoutChangeListener pivotListener;
    public ItemClickListener itemClickListener;
    public LoadListener loadListener;
    /**
     * True by default. finishTransition and updateChildrenVisibility act on it when it is true,
     * and updateGridFocusState acts on it only when it is false.
     */
    public boolean alignToFocus = true;
    public boolean titlesHidden = false;
    /**
     * Handed to the bridge as e in updateAdapter. For each holder it receives, it sets a click
     * listener on holder.b.a and adds pivotListener.
     */
    public final androidx.leanback.widget.s.b selectedListener = new androidx.leanback.widget.s.b() {
        @Override
        public final void d(final androidx.leanback.widget.s.d holder) {
            View view = holder.b.a;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    // Clicks do nothing until itemClickListener is set, and that listener must be
                    // a HeaderClickHandler. Headers are hidden and focus moves only when headers
                    // can show, are visible, no transition is pending, and the main fragment and
                    // its F both exist.
                    if (GridSupportFragment.this.itemClickListener != null) {
                        androidx.leanback.widget.y.a headerHolder = (androidx.leanback.widget.y.a) holder.b;
                        RowItem row = (RowItem) holder.d;
                        ItemClickListener itemClickListener = GridSupportFragment.this.itemClickListener;
                        MainBrowseFragment browseFragment = ((HeaderClickHandler) itemClickListener).outer;
                        if (browseFragment.canShowHeaders && browseFragment.headersVisible && browseFragment.pendingTransition == null) {
                            Fragment fragment = browseFragment.mainFragment;
                            if (fragment != null && fragment.F != null) {
                                browseFragment.setHeadersVisible(false);
                                browseFragment.mainFragment.F.requestFocus();
                            }
                        }
                    }
                }
            });
            if (GridSupportFragment.this.viewFactory != null) {
                holder.itemView.addOnLayoutChangeListener(GridSupportFragment.pivotListener);
            } else {
                view.addOnLayoutChangeListener(GridSupportFragment.pivotListener);
            }
        }
    };
    public final FrameWrapperFactory viewFactory = new FrameWrapperFactory();

    public interface ItemClickListener {
    }

    /**
     * Returning false from hasOverlappingRendering lets alpha be drawn without an offscreen layer.
     */
    public static final class NonOverlappingFrameLayout extends FrameLayout {
        @Override // android.view.View
        public final boolean hasOverlappingRendering() {
            return false;
        }

        public NonOverlappingFrameLayout(Context context) {
            super(context);
        }
    }

    public interface LoadListener {
    }

    static {
        // SeparatorRow maps to a c presenter. NoOpCondition and RowItem each map to a y presenter
        // with its own layout, and only RowItem's passes true.
        TypePresenterMap selector = new TypePresenterMap();
        selector.register(SeparatorRow.class, new androidx.leanback.widget.c());
        selector.register(NoOpCondition.class, new androidx.leanback.widget.y(2131624120, false));
        selector.register(RowItem.class, new androidx.leanback.widget.y(2131624090, true));
        presenterSelector = selector;
        pivotListener = new View.OnLayoutChangeListener() {
            @Override // android.view.View.OnLayoutChangeListener
            public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                View view2 = view;
                // Views with layout direction 1 (right-to-left) pivot on the right edge and other
                // views on the left. Pivot Y is half the measured height, using integer division;
                // e.g. a right-to-left view 200 wide and 61 tall gets the pivot (200, 30).
                view2.setPivotX((view2.getLayoutDirection() == 1 ? view2.getWidth() : 0) / 1);
                view2.setPivotY(view2.getMeasuredHeight() / 2);
            }
        };
    }

    /**
     * updateAdapter runs only if the lookup actually changes. A new d with d set to true is then
     * placed on the bridge as d.
     */
    public GridSupportFragment() {
        PresenterLookup current = rowPresenterLookup;
        TypePresenterMap selector = presenterSelector;
        if (current != selector) {
            rowPresenterLookup = selector;
            updateAdapter();
        }
        androidx.leanback.widget.s bridge = this.bridgeAdapter;
        androidx.leanback.widget.d highlight = new androidx.leanback.widget.d();
        highlight.d = true;
        bridge.d = highlight;
    }

    /**
     * The grid settings apply whenever a grid exists. Focusability changes only when alignToFocus
     * is false, and focus is requested again only if the grid already has it.
     */
    public final void updateGridFocusState() {
        BaseGridView baseGridView = gridView;
        if (baseGridView != null) {
            baseGridView.setPruneChild(false);
            gridView.setLayoutFrozen(true);
            gridView.setFocusSearchDisabled(true);
        }
        if (this.alignToFocus || gridView == null) {
            return;
        }
        VerticalGridView verticalGridView = gridView;
        verticalGridView.setDescendantFocusability(131072);
        if (verticalGridView.hasFocus()) {
            verticalGridView.requestFocus();
        }
    }

    /**
     * Nothing changes without a grid. F is GONE when titles are hidden and VISIBLE otherwise. Only
     * in the visible case are the grid's children set VISIBLE (alignToFocus) or INVISIBLE.
     */
    public final void updateChildrenVisibility() {
        BaseGridView baseGridView = gridView;
        if (baseGridView != null) {
            F.setVisibility(this.titlesHidden ? 8 : 0);
            if (this.titlesHidden) {
                return;
            }
            if (this.alignToFocus) {
                baseGridView.setChildrenVisibility(0);
            } else {
                baseGridView.setChildrenVisibility(4);
            }
        }
    }

    @Override
    public final void i0(View view, Bundle bundle) {
        // Restores selectedPosition from saved state, using -1 when the key is missing. Without a
        // bundle, the current value stays.
        if (bundle != null) {
            selectedPosition = bundle.getInt("currentSelectedPosition", -1);
        }
        refreshGrid();
        gridView.setOnChildViewHolderSelectedListener(childSelectedListener);
        View view2 = gridView;
        if (view2 == null) {
            return;
        }
        // A solid grid background recolors the GradientDrawable of the view found in F by id, so
        // it fades from 0 (fully transparent) to that color. mutate keeps other users of that
        // drawable unchanged.
        Drawable background = view2.getBackground();
        if (background instanceof ColorDrawable) {
            int color = ((ColorDrawable) background).getColor();
            Drawable background2 = F.findViewById(2131427775).getBackground();
            if (background2 instanceof GradientDrawable) {
                background2.mutate();
                ((GradientDrawable) background2).setColors(new int[]{0, color});
            }
        }
        updateChildrenVisibility();
    }

    @Override
    public final void finishTransition() {
        // Descendant focus is restored only in align-to-focus mode, and this happens before the
        // base class finishes the transition.
        if (this.alignToFocus) {
            VerticalGridView verticalGridView = gridView;
            if (verticalGridView != null) {
                verticalGridView.setDescendantFocusability(262144);
                if (verticalGridView.hasFocus()) {
                    verticalGridView.requestFocus();
                }
            }
        }
        super.finishTransition();
    }

    @Override
    public final void updateAdapter() {
        // The adapter and lookup are pushed to the bridge and it is notified before any grid
        // refresh. The bind listener and view factory are assigned again on every call.
        androidx.leanback.widget.s bridge = this.bridgeAdapter;
        bridge.k(adapter);
        bridge.c = rowPresenterLookup;
        bridge.notifyDataSetChanged();
        if (gridView != null) {
            refreshGrid();
        }
        bridge.e = this.selectedListener;
        bridge.b = this.viewFactory;
    }

    @Override
    public final VerticalGridView findGridView(View view) {
        // The view with this id must be a VerticalGridView, or the cast throws.
        return (VerticalGridView) view.findViewById(2131427503);
    }

    @Override
    public final int getLayoutResourceId() {
        return 2131624091;
    }

    @Override
    public final void onItemSelected(RecyclerView.b0 viewHolder, int position, int subposition) {
        // The load listener must be a HeaderSelectionHandler. With or without a valid holder, it
        // selects the headers fragment's position with 0 and true while headers are visible.
        LoadListener loadListener = this.loadListener;
        if (loadListener != null) {
            if (viewHolder == null || position < 0) {
                MainBrowseFragment browseFragment = ((HeaderSelectionHandler) loadListener).outer;
                int selectedPosition = browseFragment.headersFragment.selectedPosition;
                if (browseFragment.headersVisible) {
                    browseFragment.selectionHandler.select(selectedPosition, 0, true);
                    return;
                }
                return;
            }
            androidx.leanback.widget.s.d holder = (androidx.leanback.widget.s.d) viewHolder;
            androidx.leanback.widget.y.a headerHolder = (androidx.leanback.widget.y.a) holder.b;
            RowItem row = (RowItem) holder.d;
            MainBrowseFragment browseFragment2 = ((HeaderSelectionHandler) loadListener).outer;
            int selectedPosition2 = browseFragment2.headersFragment.selectedPosition;
            if (browseFragment2.headersVisible) {
                browseFragment2.selectionHandler.select(selectedPosition2, 0, true);
            }
        }
    }
}
