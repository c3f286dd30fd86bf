/*
 * Converts a Drawable to a Bitmap at its intrinsic size. A BitmapDrawable's own bitmap is reused
 * or rescaled, and any other Drawable is drawn into a new ARGB_8888 bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Returns a [Bitmap] representation of this [Drawable].
 */
fun Drawable.toBitmap(): Bitmap {
  val width: Int = intrinsicWidth
  val height: Int = intrinsicHeight

  val result: Bitmap
  if (this is BitmapDrawable) {
    // Throws IllegalArgumentException with this message when no bitmap is held.
    require(bitmap != null) { "bitmap is null" }

    if (width != bitmap.width || height != bitmap.height) {
      result = Bitmap.createScaledBitmap(bitmap, width, height, true)
    } else {
      // Returns the drawable's own bitmap, not a copy.
      result = bitmap
    }
  } else {
    // Bounds are saved because drawing needs them at 0,0,width,height, then restored so the
    // drawable keeps its layout.
    val oldLeft: Int = bounds.left
    val oldTop: Int = bounds.top
    val oldRight: Int = bounds.right
    val oldBottom: Int = bounds.bottom

    // createBitmap throws if the intrinsic width or height is not positive.
    val c: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    setBounds(0, 0, width, height)
    draw(Canvas(c))

    setBounds(oldLeft, oldTop, oldRight, oldBottom)

    result = c
  }
  return result
}
