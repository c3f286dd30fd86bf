package unnamed

import androidx.compose.runtime.Composable

/** Resolves color values inside a composition. */
public fun interface ColorProvider {
  /** Provide the color for the given color and alpha value. */
  @Composable
  public fun provideColor(color: Long, alpha: Float): Long
}
