package unnamed

import android.graphics.Bitmap

/** Changes a loaded bitmap before it is shown; null keeps nothing to show. */
interface Transformation {
    fun transform(source: Bitmap): Bitmap?
}
