/*
 * Text span whose drawing and measuring hooks both pass their paint to the shared
 * applyTypefaceStyle helper in the companion, so rendering and layout get identical handling; the
 * base TypefaceSpan receives a null family name.
 */
package dk.soltanex.ui.utilsTypeface

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan protected constructor() : TypefaceSpan(null as String?) {
    override fun updateDrawState(ds: TextPaint) {
        applyTypefaceStyle(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypefaceStyle(paint)
    }

    companion object {
        fun applyTypefaceStyle(paint: Paint) {
            val typeface = paint.typeface

            if (typeface != null) {
                typeface.style
            }
            // No replacement typeface is available, so applying the span always fails
            throw NullPointerException()
        }
    }
}
