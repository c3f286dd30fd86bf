/*
 * A text span that applies a TextDrawStyle to the paint each time the text is drawn.
 * FillStyle.INSTANCE switches the paint to fill, and a StrokeStyle switches it to stroke with its
 * width, miter, join and cap. Through UpdateAppearance the span counts as changing only how text
 * looks, not its layout.
 */
package unnamed

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class StrokeStyleSpan(val style: TextDrawStyle) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(paint: TextPaint?) {
        // A null paint is ignored, and a style that is neither FillStyle.INSTANCE nor a
        // StrokeStyle leaves the paint unchanged.
        if (paint != null) {
            when (val current = style) {
                FillStyle.INSTANCE -> paint.style = Paint.Style.FILL
                is StrokeStyle -> {
                    paint.apply {
                        style = Paint.Style.STROKE
                        strokeWidth = current.width
                        strokeMiter = current.miter

                        // Join values 0, 1 and 2 map to MITER, ROUND and BEVEL, and any other
                        // value falls back to MITER; cap likewise falls back to BUTT.
                        strokeJoin = when {
                            StrokeJoinType.matches(current.join, 0) -> Paint.Join.MITER
                            StrokeJoinType.matches(current.join, 1) -> Paint.Join.ROUND
                            StrokeJoinType.matches(current.join, 2) -> Paint.Join.BEVEL
                            else -> Paint.Join.MITER
                        }

                        strokeCap = when {
                            StrokeCapType.matches(current.cap, 0) -> Paint.Cap.BUTT
                            StrokeCapType.matches(current.cap, 1) -> Paint.Cap.ROUND
                            StrokeCapType.matches(current.cap, 2) -> Paint.Cap.SQUARE
                            else -> Paint.Cap.BUTT
                        }

                        // Clears any path effect already set on the paint before the stroke is
                        // drawn.
                        pathEffect = null
                    }
                }
            }
        }
    }
}
