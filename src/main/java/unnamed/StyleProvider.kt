package unnamed

import androidx.compose.runtime.Composable

/** Supplies style values inside a composition. */
public interface StyleProvider {
  /** Get the text style. */
  @Composable
  public fun getTextStyle(): TextStyleValue

  /** Get the color value. */
  @Composable
  public fun getColorValue(): Long
}
