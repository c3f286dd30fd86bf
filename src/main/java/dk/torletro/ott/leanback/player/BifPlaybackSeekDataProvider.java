/*
 * Supplies leanback's seek bar with positions and preview thumbnails from the BIF file at
 * baseIndexFrameFile.getHigh(), and leaves download, parsing and decoding to
 * BifPreviewBitmapFactory.
 */
package dk.torletro.ott.leanback.player;

import androidx.leanback.widget.PlaybackSeekDataProvider;

import dk.torletro.ott.leanback.api.odp.model.BaseIndexFrameFile;

public class BifPlaybackSeekDataProvider extends PlaybackSeekDataProvider {

    private final BifPreviewBitmapFactory factory;

    BifPlaybackSeekDataProvider(BaseIndexFrameFile baseIndexFrameFile) {
        factory = new BifPreviewBitmapFactory(baseIndexFrameFile.getHigh());
    }

    @Override
    public long[] getSeekPositions() {
        // Empty until the background download has finished and been parsed.
        return factory.getTimestamps();
    }

    @Override
    public void getThumbnail(int index, ResultCallback callback) {
        // Looks up the millisecond position for this index, which the factory turns into whole
        // seconds.
        callback.onThumbnailLoaded(factory.getPreviewImage((int)getSeekPositions()[index]), index);
    }
}
