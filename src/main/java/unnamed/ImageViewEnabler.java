/*
 * Keeps a playback-control view disabled until a bound PlaybackController has a media session and
 * is not playing an ad. Start and bind re-check this through updateVisibility, while stop and
 * unbind disable the view outright.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

public final class ImageViewEnabler extends BasePlaybackCallback {
    /**
     * Set to 0 (View.VISIBLE), so in the inactive state the view stays shown but disabled rather
     * than hidden.
     */
    public final int inactiveVisibility;
    public final View view;

    public ImageViewEnabler(ImageView imageView) {
        this.view = imageView;
        imageView.setEnabled(false);
        this.inactiveVisibility = 0;
    }

    @Override
    public final void onStart() {
        updateVisibility();
    }

    @Override
    public final void onStop() {
        this.view.setEnabled(false);
    }

    @Override
    public final void onBind(SessionData session) {
        super.onBind(session);
        updateVisibility();
    }

    @Override
    public final void onUnbind() {
        this.view.setEnabled(false);
        this.playbackController = null;
    }

    public final void updateVisibility() {
        PlaybackController playbackController = this.playbackController;
        View view = this.view;
        if (playbackController == null || !playbackController.hasMediaSession() || playbackController.isPlayingAd()) {
            view.setVisibility(this.inactiveVisibility);
            view.setEnabled(false);
            return;
        }
        view.setVisibility(0);
        view.setEnabled(true);
    }
}
