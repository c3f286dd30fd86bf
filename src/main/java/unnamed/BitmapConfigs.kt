/*
 * Maps an integer pixel-format code to a Bitmap.Config by testing it against codes 0 to 4 with
 * PixelFormat.isSameConfig in order and taking the first match. RGBA_F16 and HARDWARE can only be
 * picked on API 26 (O) or later; any other code falls back to ARGB_8888.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Build

internal object BitmapConfigs {
    @JvmStatic
    fun Int.toBitmapConfig(): Bitmap.Config {
        return when {
            PixelFormat.isSameConfig(this, 0) -> Bitmap.Config.ARGB_8888
            PixelFormat.isSameConfig(this, 1) -> Bitmap.Config.ALPHA_8
            PixelFormat.isSameConfig(this, 2) -> Bitmap.Config.RGB_565
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                PixelFormat.isSameConfig(this, 3) -> Bitmap.Config.RGBA_F16
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                PixelFormat.isSameConfig(this, 4) -> Bitmap.Config.HARDWARE
            else -> Bitmap.Config.ARGB_8888
        }
    }
}
