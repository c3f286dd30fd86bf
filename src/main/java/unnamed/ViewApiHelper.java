/*
 * Static wrappers for two platform calls: fallback line spacing on a layout builder, and the
 * accessibility-heading flag on a view.
 */
package unnamed;

import android.text.StaticLayout;
import android.view.View;

public final class ViewApiHelper {

  public static void setLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean isFallbackEnabled) {
    builder.setUseLineSpacingFromFallbacks(isFallbackEnabled);
  }

  public static void markAsHeading(View view) {
    view.setAccessibilityHeading(true);
  }
}
