/*
 * Supplies a value from one of three static ExoPlayer.Builder methods, chosen by kind: kinds 0 and
 * 1 pass arg as a Context, and any other kind passes it as a TrackSelector.
 */
package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

public final class ExoPlayerBuilderSupplier implements ValueSupplier {
  public final int kind;
  public final Object arg;

  public ExoPlayerBuilderSupplier(int kind, Object arg) {
    this.kind = kind;
    this.arg = arg;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        return ExoPlayer.Builder.l((Context) this.arg);
      case 1:
        return ExoPlayer.Builder.e((Context) this.arg);
      default:
        {
          return ExoPlayer.Builder.s((TrackSelector) this.arg);
        }
    }
  }
}
