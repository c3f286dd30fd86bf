/*
 * Static pass-throughs to android.view.Gravity. Each method hands its arguments unchanged to the
 * Gravity method of the same name, which writes the placed rectangle into outRect.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;

public final class GravityUtil {
    /**
     * xAdj and yAdj shift the placed box away from the edge that the gravity selects.
     */
    public static void applyWithOffset(int gravity, int width, int height, Rect container, int xAdj, int yAdj, Rect outRect, int layoutDirection) {
        Gravity.apply(gravity, width, height, container, xAdj, yAdj, outRect, layoutDirection);
    }

    public static void apply(int gravity, int width, int height, Rect container, Rect outRect, int layoutDirection) {
        Gravity.apply(gravity, width, height, container, outRect, layoutDirection);
    }

    /**
     * Places a box of the given gravity within the display frame only.
     */
    public static void applyDisplay(int gravity, Rect displayFrame, Rect outRect, int layoutDirection) {
        Gravity.applyDisplay(gravity, displayFrame, outRect, layoutDirection);
    }
}
