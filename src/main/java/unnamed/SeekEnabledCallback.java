/*
 * Keeps a view's enabled state in step with whether a forward skip is possible right now. The view
 * starts out disabled and is disabled again whenever a request starts. Starting a session
 * registers this object as a listener and recomputes the state, and status and progress events
 * recompute it. Ending a session unregisters it and clears the controller.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

public final class SeekEnabledCallback extends BasePlaybackCallback implements PlaybackController.PlaybackListener {
    public final PlaybackClock clock;
    public final View view;

    /**
     * The view is disabled with no controller, when not connected or when busy. It is enabled for
     * any non-live stream, and for a live stream only if the stream can seek and position plus
     * skip amount is within range; for example, 60,000 plus 30,000 checks 90,000.
     */
    public final void updateEnabled() {
        PlaybackController playbackController = this.controller;
        View view = this.view;
        if (playbackController == null || !playbackController.isConnected() || playbackController.isBusy()) {
            view.setEnabled(false);
            return;
        }
        if (!playbackController.isLiveStream()) {
            view.setEnabled(true);
            return;
        }
        if (playbackController.canSeek()) {
            PlaybackClock playbackClock = this.clock;
            long position = playbackClock.getPosition();
            view.setEnabled(!playbackClock.isOutOfRange(playbackClock.getSkipAmount() + position));
            return;
        }
        view.setEnabled(false);
    }

    @Override // unnamed.BasePlaybackCallback
    public final void onRequestStarted() {
        this.view.setEnabled(false);
    }

    @Override // unnamed.BasePlaybackCallback
    public final void onSessionStarted(SessionData sessionData) {
        super.onSessionStarted(sessionData);
        PlaybackController playbackController = this.controller;
        if (playbackController != null) {
            playbackController.addListener(this, 1000L);
        }
        updateEnabled();
    }

    @Override // unnamed.BasePlaybackCallback
    public final void onSessionEnded() {
        PlaybackController playbackController = this.controller;
        if (playbackController != null) {
            playbackController.removeListener(this);
        }
        this.view.setEnabled(false);
        // The controller is cleared before the recompute, so the recompute takes the null branch
        // and the view stays disabled.
        this.controller = null;
        updateEnabled();
    }

    @Override // unnamed.PlaybackController.PlaybackListener
    public final void onStatusChanged() {
        updateEnabled();
    }

    @Override // unnamed.PlaybackController.PlaybackListener
    public final void onProgressChanged() {
        updateEnabled();
    }

    public SeekEnabledCallback(ImageView imageView, PlaybackClock playbackClock) {
        this.view = imageView;
        this.clock = playbackClock;
        // The view starts disabled until a session provides a controller.
        imageView.setEnabled(false);
    }
}
