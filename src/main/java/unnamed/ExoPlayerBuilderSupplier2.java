package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

/**
 * Supplier for {@link ExoPlayer.Builder} components, chosen by type: 0 takes a {@link Context},
 * 1 a {@link RenderersFactory} and any other value a {@link BandwidthMeter}.
 */
public final class ExoPlayerBuilderSupplier2 implements ValueSupplier {

  public final int valueArgsType;
  public final Object parameter;

  public ExoPlayerBuilderSupplier2(int valueArgsType, Object parameter) {
    this.valueArgsType = valueArgsType;
    this.parameter = parameter;
  }

  @Override
  public final Object get() {
    // parameter must be of the class its type expects, or the cast throws ClassCastException.
    // Every type other than 0 and 1 takes the BandwidthMeter branch.
    switch (valueArgsType) {
      case 0:
        return ExoPlayer.Builder.k((Context) parameter);
      case 1:
        return ExoPlayer.Builder.f((RenderersFactory) parameter);
      default:
        return ExoPlayer.Builder.i((BandwidthMeter) parameter);
    }
  }
}
