package unnamed

import android.graphics.Paint

/**
 * Creates the paints used by the renderer.
 */
object PaintFactory {

    /**
     * Creates a new anti-aliased, filtered and dithered paint.
     *
     * @return the new instance of [Paint2].
     */
    fun createPaint(): Paint2 {
        // Each call returns a new Paint, so a caller's changes never reach other callers.
        return Paint2(Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
    }
}
