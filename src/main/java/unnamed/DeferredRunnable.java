/*
 * Runs one deferred action, chosen by kind, against the single target given at construction,
 * casting target to the type that kind expects. Kinds 1 to 7 each have their own branch. Kind 0
 * and every value above 7 fall to the default branch, which treats target as a
 * SmartTvSeasonExplorerView. Any throwable leaves run with its original type through sneakyThrow.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.media3.exoplayer.dash.DashMediaSource;

import dk.torletro.ott.leanback.browse.externalapps.grid.AppsFragment;
import dk.torletro.synopsis.ui.rows.season.SmartTvSeasonExplorerView;

import java.io.Closeable;
import java.util.Arrays;

import kotlin.collections.EmptyList;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public DeferredRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public void run() {
        try {
            switch (this.kind) {
                case 1:
                    // Kind 1 opens the soft keyboard for the view with flags 0, fetching the input
                    // method service through the view's own context.
                    View view = (View) this.target;
                    ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                    return;
                case 2:
                    ((androidx.emoji2.text.g.b) this.target).c();
                    return;
                case 3:
                    DashMediaSource.b((DashMediaSource) this.target);
                    return;
                case 4:
                    ((androidx.mediarouter.media.c.c_2) this.target).n = -1;
                    return;
                case 5:
                    // Kind 5 takes the monitor of l and then, inside it, the tracker's own
                    // monitor; code that locks both in the opposite order could deadlock with this
                    // branch.
                    androidx.room.f invalidationTracker = (androidx.room.f) this.target;
                    synchronized (invalidationTracker.l) {
                        invalidationTracker.g = false;
                        androidx.room.f.b tableTracker = invalidationTracker.i;
                        synchronized (tableTracker) {
                            // With both locks held, every entry of b becomes false and d becomes
                            // true, so a thread synchronizing on the tracker sees both changes
                            // together.
                            Arrays.fill(tableTracker.b, false);
                            tableTracker.d = true;
                            Unit unit = Unit.a;
                        }
                        Closeable closeable = invalidationTracker.h;
                        if (closeable != null) {
                            // close() is declared to throw IOException; it runs while l is still
                            // held, and any failure leaves through the catch below.
                            closeable.close();
                        }
                    }
                    return;
                case 6:
                    Intrinsics.f("this$0", (CursorCancellation) this.target);
                    EmptyList emptyList = EmptyList.a;
                    throw null;
                case 7:
                    // Kind 7 makes the grid visible (0 is View.VISIBLE) and then gives it focus,
                    // except when appsFragment.v is a MainBrowseFragment, in which case only
                    // visibility is set.
                    AppsFragment appsFragment = (AppsFragment) this.target;
                    int defaultFlags = AppsFragment.DEFAULT_FLAGS;
                    Intrinsics.f("this$0", appsFragment);
                    View view2 = appsFragment.gridView;
                    // A null gridView is not skipped quietly: both null paths call Intrinsics.m
                    // with "gridView" and then throw null, which raises a NullPointerException if
                    // that call returns.
                    if (view2 != null) {
                        view2.setVisibility(0);
                        if (!(appsFragment.v instanceof MainBrowseFragment)) {
                            View view3 = appsFragment.gridView;
                            if (view3 != null) {
                                view3.requestFocus();
                                return;
                            } else {
                                Intrinsics.m("gridView");
                                throw null;
                            }
                        }
                        return;
                    }
                    Intrinsics.m("gridView");
                    throw null;
                default:
                    // The default branch hands the row model's detailsDataModel to detailsView; a
                    // null dataModel or null details leaves detailsView unchanged.
                    SmartTvSeasonExplorerView view4 = (SmartTvSeasonExplorerView) this.target;
                    int defaultIndex = SmartTvSeasonExplorerView.DEFAULT_INDEX;
                    Intrinsics.f("this$0", view4);
                    SeasonExplorerRowModel seasonExplorerRowModel = view4.dataModel;
                    SeasonDetailsModel detailsDataModel;
                    if (seasonExplorerRowModel != null && (detailsDataModel = seasonExplorerRowModel.detailsDataModel) != null) {
                        view4.detailsView.setDataModel(detailsDataModel);
                        return;
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions (such as from close()) without declaring them
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original Throwable is thrown as it is,
     * whatever T is. The method never returns, and its RuntimeException return type only lets run
     * write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
