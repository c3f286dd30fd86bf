/*
 * Holds a view's WindowId, read once at construction, and bases equality and hash code on that
 * WindowId alone, so two wrappers are equal exactly when their WindowIds are.
 */
package unnamed;

import android.view.View;
import android.view.WindowId;

public final class WindowIdWrapper
implements WindowIdentity {
    public final WindowId windowId;

    public WindowIdWrapper(View view) {
        this.windowId = view.getWindowId();
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof WindowIdWrapper && ((WindowIdWrapper) object).windowId.equals(this.windowId);
    }

    @Override
    public final int hashCode() {
        return this.windowId.hashCode();
    }
}
