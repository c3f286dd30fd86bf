/*
 * Pairs a view with a dirty flag and pending count; the provider must itself be a View, or the
 * cast throws.
 */
package unnamed;

import android.view.View;

public final class ViewState {
    public boolean dirty = false;
    public int pendingCount = 0;
    public final View view;

    public ViewState(ViewProvider provider) {
        this.view = (View) provider;
    }
}
