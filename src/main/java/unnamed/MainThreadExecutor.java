/*
 * Executor that hands each Runnable straight to PlaybackVideoGraphWrapper.a and does nothing else.
 */
package unnamed;

import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        PlaybackVideoGraphWrapper.a(runnable);
    }
}
