/*
 * Click handler that seeks an active playback 30 seconds back from its current stream position.
 */
package unnamed;

import android.view.View;

public final class SeekOnClickListener implements View.OnClickListener
{
    public final PlaybackUi ui;
    public final long offsetMs;
    
    public SeekOnClickListener(final PlaybackUi ui) {
        this.offsetMs = 30000L;
        this.ui = ui;
    }
    
    @Override
    public final void onClick(final View view) {
        final PlaybackUi ui = this.ui;
        final PlaybackController p = ui.getPlaybackController();
        if (p != null && p.isActive()) {
            final boolean live = p.isLiveStream();
            final long offset = this.offsetMs;
            if (live) {
                final long n = p.getStreamPosition() - offset;
                final PlaybackClock s = ui.clock;
                // Live targets are clamped to range start plus offset; for example, position 40000
                // with range start 20000 and offset 5000 seeks to 25000, not 10000.
                p.seek(Math.max(n, s.getRangeStart() + s.getRangeOffset()));
            }
            else {
                // Non-live seeks are not clamped, so a position under 30000 passes a negative
                // target to seek.
                p.seek(p.getStreamPosition() - offset);
            }
        }
    }
}
