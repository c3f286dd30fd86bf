/*
 * On stop, sets one field of the wrapped leanback BaseFragment to null and then passes a second
 * field to a call on a third field, in that order.
 */
package unnamed;

import androidx.leanback.app.BaseFragment;

public final class FragmentCleanup extends CommonHelpers {
    public final BaseFragment fragment;

    public FragmentCleanup(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public final void onStop() {
        BaseFragment baseFragment = this.fragment;
        baseFragment.u = null;
        baseFragment.t.d(baseFragment.r);
    }
}
