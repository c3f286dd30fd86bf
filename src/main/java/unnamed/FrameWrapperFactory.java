/*
 * Its a method creates a NonOverlappingFrameLayout in the given view's context. Its b method adds
 * the second view into the first, which must be a FrameLayout or the cast throws.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class FrameWrapperFactory extends androidx.leanback.widget.s.e {
    @Override // androidx.leanback.widget.s.e
    public final View a(View view) {
        return new GridSupportFragment.NonOverlappingFrameLayout(view.getContext());
    }

    @Override // androidx.leanback.widget.s.e
    public final void b(View view, View view2) {
        ((FrameLayout) view).addView(view2);
    }
}
