/*
 * Draws a vertical gradient onto a mutable copy of the bitmap, blending from the bottom edge up to
 * 40% of its height, and leaves the source bitmap undrawn.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

class BottomGradientTransformation : Transformation {
    override fun transform(source: Bitmap): Bitmap? {
        val config = source.config ?: return null
        // A missing config yields null, but a failed copy returns the unmodified source.
        val dest = source.copy(config, true) ?: return source
        val height = source.height.toFloat()
        val canvas = Canvas(dest)
        val paint = Paint()
        paint.shader = null
        paint.isDither = true
        paint.isFilterBitmap = true
        // CLAMP holds rows above the end point at the second color: for height 100, the blend
        // spans y 100 to 40.
        paint.shader = LinearGradient(
            0F,
            height,
            0F,
            height * 0.4f,
            0xFF191919.toInt(),
            0x00191919,
            Shader.TileMode.CLAMP
        )
        canvas.drawPaint(paint)
        return dest
    }
}
