/*
 * Turns playback-state changes of a media controller into the handler's two states, playing or
 * paused.
 */
package unnamed

import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import dk.torletro.androidtv.main.mediasession.MediaSessionHandler

/** Tells the handler's listener when the other app's session starts or stops playing. */
class BrowserCallbackHolder(private val handler: MediaSessionHandler) : MediaControllerCompat.Callback() {
    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        // Stopped counts as paused. Any other state, or a null one, makes no call to the handler.
        when (state?.state) {
            PlaybackStateCompat.STATE_PLAYING -> handler.onStateChanged(MediaSessionHandler.State.PLAYING)
            PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_STOPPED -> handler.onStateChanged(MediaSessionHandler.State.PAUSED)
        }
    }
}
