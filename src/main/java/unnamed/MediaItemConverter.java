/*
 * Converts between MediaItem and Bundle in a direction chosen by id. 0 turns a MediaItem into a
 * bundle that includes its local configuration, and any other id rebuilds a MediaItem from a
 * bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.MediaItem;

public final class MediaItemConverter implements Transformer {
    public final int id;

    public MediaItemConverter(int id) {
        this.id = id;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.id) {
            case 0:
                MediaItem mediaItem = (MediaItem) obj;
                return mediaItem.toBundleIncludeLocalConfiguration();
            default:
                return MediaItem.fromBundle((Bundle) obj);
        }
    }
}
