/*
 * Pairs a Context with a mediaRouter that callers create lazily from it and then reuse.
 */
package unnamed;

import android.content.Context;

public final class MediaRouterHolder {
    public final Context context;
    public androidx.mediarouter.media.k mediaRouter;

    public MediaRouterHolder(Context context) {
        this.context = context;
    }
}
