package unnamed

import android.graphics.Bitmap
import coil.size.Size

/**
 * An app Transformation as a Coil one. The cache key joins the loaded data and the
 * transformation's class, so each pair is cached on its own.
 */
class KeyedTransformation(
    private val data: String,
    private val transformation: Transformation,
) : coil.transform.Transformation {
    override val cacheKey: String = "$data#${transformation.javaClass.name}"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap =
        transformation.transform(input) ?: input
}
