/*
 * Reads and writes a view's transition alpha, and falls back to plain alpha once the platform
 * turns out to lack the transition methods.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class AlphaCompat extends ViewUtils {
    /**
     * Static, so one NoSuchMethodError switches the transition path off for every instance for the
     * rest of the process; nothing sets it back to true.
     */
    public static boolean transitionAlphaAvailable = true;

    @SuppressLint({"NewApi"})
    public float getAlpha(View view) {
        if (transitionAlphaAvailable) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                transitionAlphaAvailable = false;
            }
        }
        return view.getAlpha();
    }

    @SuppressLint({"NewApi"})
    public void setAlpha(View view, float alpha) {
        if (transitionAlphaAvailable) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                transitionAlphaAvailable = false;
            }
        }
        view.setAlpha(alpha);
    }
}
