package dk.torletro.ott.leanback.util.picasso_transformation

import android.graphics.Bitmap

/**
 * Picasso wants the source recycled when a transformation returns a new bitmap; a failed step
 * keeps the source.
 */
internal fun Bitmap.replacedBy(result: Bitmap?): Bitmap {
    if (result == null || result === this) return this
    recycle()
    return result
}
