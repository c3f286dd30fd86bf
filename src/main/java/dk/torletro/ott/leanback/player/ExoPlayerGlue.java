/*
 * Wires an ExoPlayerAdapter into the transport-control glue; the constructor hands the adapter to
 * the superclass, then passes the playback type and the content to the glue's setters.
 */
package dk.torletro.ott.leanback.player;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.media.PlaybackTransportControlGlue2;

import dk.torletro.ott.leanback.core.model.Content;

/**
 * Playback transport control glue that manages an {@link ExoPlayerAdapter}.
 */
public class ExoPlayerGlue extends PlaybackTransportControlGlue2<ExoPlayerAdapter> {

    public ExoPlayerGlue(FragmentActivity context, ExoPlayerAdapter impl, Content content, int playbackType) {
        super(context, impl);
        setPlaybackType(playbackType);
        setContent(content);
    }
}
