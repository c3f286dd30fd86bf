/*
 * Supplier whose get returns the result of SimpleBitmapLoader.c() on every call.
 */
package unnamed;

import androidx.media3.session.SimpleBitmapLoader;

public final class BitmapLoaderSupplier implements ObjectSupplier {
    @Override
    public final Object get() {
        return SimpleBitmapLoader.c();
    }
}
