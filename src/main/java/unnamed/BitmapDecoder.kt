/*
 * Decodes whole byte arrays into Bitmaps; null input yields null.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapDecoder {

    @JvmStatic
    fun decodeBitmap(bytes: ByteArray?): Bitmap? =
        bytes?.run { BitmapFactory.decodeByteArray(bytes, 0, size) }
}
