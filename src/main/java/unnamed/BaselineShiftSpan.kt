package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

/** Span that shifts the text baseline by a fraction of the ascent. */
class BaselineShiftSpan(val scale: Float) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        // The ascent is negative, so a positive scale moves text up. For example, ascent -21 with
        // scale 0.5 gives ceil(-10.5) = -10. Measuring uses the same shift so that sizes match
        // drawing.
        paint.baselineShift += ceil(paint.ascent() * scale).toInt()
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.baselineShift += ceil(paint.ascent() * scale).toInt()
    }
}
