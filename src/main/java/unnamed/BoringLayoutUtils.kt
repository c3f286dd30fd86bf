package unnamed

import android.text.BoringLayout
import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

/**
 * A BoringLayout factory.
 */
object BoringLayoutUtils {
    /**
     * Creates a BoringLayout with the given style parameters.
     */
    @JvmStatic
    fun createBoringLayout(
        text: CharSequence,
        paint: TextPaint,
        width: Int,
        alignment: Layout.Alignment,
        spacingMult: Float,
        spacingAdd: Float,
        metrics: BoringLayout.Metrics,
        includePad: Boolean,
        ellipsize: TextUtils.TruncateAt?,
        ellipsizedWidth: Int
    ): BoringLayout =
        BoringLayout(text, paint, width, alignment, spacingMult, spacingAdd, metrics, includePad, ellipsize, ellipsizedWidth)

    /**
     * Returns the boring metrics for the given text and paint.
     *
     * @param text the text
     * @param paint the text paint
     * @param textDir the text direction heuristic.
     * @return the boring layout metrics if the given text can be rendered with BoringLayout,
     * otherwise null; right-to-left text always gives null.
     */
    @JvmStatic
    fun getBoringMetrics(text: CharSequence, paint: TextPaint, textDir: TextDirectionHeuristic): BoringLayout.Metrics? = text.run {
        // Direction is checked over the whole text, from index 0 to its length.
        if (textDir.isRtl(this, 0, length)) {
            return null
        }
        // Passing null makes isBoring create a new Metrics object; it returns null when the text
        // needs a full layout, such as text containing a line break.
        BoringLayout.isBoring(this, paint, null)
    }
}
