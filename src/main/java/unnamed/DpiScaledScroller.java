/*
 * RecyclerView smooth scroller whose time per pixel scales with screen density.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class DpiScaledScroller extends LinearSmoothScroller {
    // Milliseconds per pixel: one inch of screen takes 100 ms.
    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // For example, at 320 dpi this gives 100 / 320 = 0.3125 ms per pixel.
        return 100.0f / displayMetrics.densityDpi;
    }
    public DpiScaledScroller(Context context) {
        super(context);
    }
}
