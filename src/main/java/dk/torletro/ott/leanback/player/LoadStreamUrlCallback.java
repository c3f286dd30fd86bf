package dk.torletro.ott.leanback.player;

import dk.torletro.ott.leanback.api.odp.model.StreamUrl;

/**
 * Callback to notify about successfully or unsuccessfully loaded {@link StreamUrl}
 */
public interface LoadStreamUrlCallback {

    void onStreamUrlLoaded(StreamUrl streamUrl);

    /**
     * Receives both transport failures and server error responses, which are turned into
     * exceptions.
     */
    void onStreamUrlFailed(Throwable error);
}
