/*
 * Loads a drawable resource and tints it with SRC_IN, either from a color-state-list resource or,
 * when color is 0, from white when enabled and white with alpha 128 when disabled.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class WidgetUtils {
  public static final TaggedLogger LOGGER = new TaggedLogger("WidgetUtil", null);
  public static Drawable getTintedDrawable(Context context, int color, int resId) {
    // mutate keeps the tint off drawable state shared with other uses of the same resource.
    Drawable myDrawable = context.getResources().getDrawable(resId).mutate();
    TintCompat.IMPL.setTintMode(myDrawable, PorterDuff.Mode.SRC_IN);
    ColorStateList colorList;
    if (color != 0) {
      Object themeColors = ThemeColors.instance;
      colorList = ColorStateLists.inflate(context.getResources(), color, context.getTheme());
    } else {
      Object themeColors = ThemeColors.instance;
      int defaultTextColor = ThemeColors.colorProvider.resolveColor(context, android.R.color.white);
      int[] colors = {
          defaultTextColor, ColorUtils.withAlpha(defaultTextColor, 128)
      };
      // States are matched in order, so enabled views get the first color and all others the
      // alpha-128 one.
      int[][] states = {
          {android.R.attr.state_enabled},
          {-android.R.attr.state_enabled}
      };
      colorList = new ColorStateList(states, colors);
    }
    TintCompat.IMPL.setTintList(myDrawable, colorList);
    return myDrawable;
  }
}
