/*
 * Forces each line the span covers to one fixed height by rewriting the ascent and descent in the
 * font metrics that Android passes in.
 */
package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil

class FixedLineHeightSpan(val lineHeight: Float) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fontMetricsInt: Paint.FontMetricsInt
    ) {
        val oldLineHeight = fontMetricsInt.descent - fontMetricsInt.ascent
        // A zero or negative metric height would make the ratio meaningless, so such metrics are
        // left as they are.
        if (oldLineHeight <= 0) return

        val targetLineHeight = ceil(this.lineHeight).toInt()
        // Scale the descent and put the ascent so the line spans the target height
        val ratio = 1.0f * targetLineHeight / oldLineHeight

        fontMetricsInt.descent = ceil(fontMetricsInt.descent * ratio.toDouble()).toInt()
        // Example: ascent -20 and descent 5 give 25; a target of 30 gives ratio 1.2, descent 6 and
        // ascent -24.
        fontMetricsInt.ascent = fontMetricsInt.descent - targetLineHeight
    }

}
