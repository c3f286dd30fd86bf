/*
 * Holds shared interpolator instances, created once when the class loads, and mapRange, which
 * clamps a fraction to a window.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class Interpolators {
    public static final LinearInterpolator linearInterpolator;
    public static final CustomTimeInterpolator customInterpolator;
    public static final OvershootTimeInterpolator overshootInterpolator;
    public static final BounceTimeInterpolator bounceInterpolator;
    public static final DecelerateInterpolator decelerateInterpolator;

    static {
        linearInterpolator = new LinearInterpolator();
        customInterpolator = new CustomTimeInterpolator();
        overshootInterpolator = new OvershootTimeInterpolator();
        bounceInterpolator = new BounceTimeInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
    }

    /**
     * Below startFraction it returns start and above endFraction it returns end. Otherwise it
     * rescales fraction to 0..1 within the window and hands that value, with end and start, to
     * BooleanHashCombiner.apply. Example: a window of 0.2 to 0.6 and a fraction of 0.4 give
     * (0.4-0.2)/(0.6-0.2) = 0.5.
     */
    public static float mapRange(float start, float end, float startFraction, float endFraction, float fraction) {
        if(fraction < startFraction) {
            return start;
        }

        return fraction > endFraction ? end : BooleanHashCombiner.apply(end, start, (fraction - startFraction) / (endFraction - startFraction), start);
    }
}
