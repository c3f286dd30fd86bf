package unnamed

import android.graphics.ColorFilter

/**
 * Wraps a platform color filter.
 */
class ColorFilterHolder(val nativeColorFilter: ColorFilter)
