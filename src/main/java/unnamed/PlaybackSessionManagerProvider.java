/*
 * Supplies DefaultPlaybackSessionManager.a() on each get call, with no caching in this class.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.DefaultPlaybackSessionManager;

public final class PlaybackSessionManagerProvider implements ValueSupplier {
    @Override // unnamed.ValueSupplier
    public final Object get() {
        return DefaultPlaybackSessionManager.a();
    }
}
