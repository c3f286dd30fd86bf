/*
 * Listener told of a view's visibility changes with a boolean, and told when a view detaches.
 */
package unnamed;

import android.view.View;

public interface ViewVisibilityListener {
    void onVisibilityChanged(View view, boolean z);

    void onViewDetached(View view);
}
