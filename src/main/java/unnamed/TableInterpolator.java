/*
 * Maps animation progress through evenly spaced samples, clamping input outside 0 to 1 and
 * blending the two samples around it. The table needs at least two entries.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class TableInterpolator implements Interpolator {
    public final float[] table;
    public final float step;

    public TableInterpolator(float[] table) {
        this.table = table;
        this.step = 1.0f / (table.length - 1);
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        if (f >= 1.0f) {
            return 1.0f;
        }
        if (f <= 0.0f) {
            return 0.0f;
        }
        float[] table = this.table;
        // With 5 samples and f = 0.6, the index is (int)(4 * 0.6) = 2 and the fraction is (0.6 -
        // 0.5) / 0.25 = 0.4 between table[2] and table[3]. The min keeps index + 1 in range.
        int min = Math.min((int) ((table.length - 1) * f), table.length - 2);
        float step = this.step;
        float start = table[min];
        return BooleanHashCombiner.interpolate(table[min + 1], start, (f - (min * step)) / step, start);
    }
}
