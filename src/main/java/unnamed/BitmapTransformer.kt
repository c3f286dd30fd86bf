/*
 * Returns a darkened copy of a bitmap: the source is copied into a mutable bitmap and drawn onto
 * that copy again through a translucent black colour filter.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

/** Darkens a resource background before it is blurred (the legacy helper's darken step). */
class BitmapTransformer : Transformation {
    override fun transform(source: Bitmap): Bitmap? {
        // A bitmap whose config is unknown gets null instead of a copy.
        val config = source.config ?: return null
        // If no mutable copy can be made, the source comes back undarkened.
        val dest = source.copy(config, true) ?: return source
        val paint = Paint().apply {
            // SRC_ATOP keeps each pixel's alpha, so transparent areas stay transparent while
            // coloured ones are mixed with black.
            colorFilter = PorterDuffColorFilter(Color.argb(0x99, 0, 0, 0), PorterDuff.Mode.SRC_ATOP)
        }
        Canvas(dest).drawBitmap(source, 0F, 0F, paint)
        return dest
    }
}
