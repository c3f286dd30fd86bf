/*
 * Describes one image load as an immutable value: the source URL plus display options, each with a
 * default so callers set only what differs, and enums naming the transition, priority, quality and
 * fit choices.
 */
package dk.soltanex.image.domain

import android.graphics.drawable.Drawable
import unnamed.ImageTransformation
import unnamed.Transformation

data class ImageRequest(
    val url: String?,
    val transition: Transition = Transition.NONE,
    val transform: ImageTransformation? =
        ImageTransformation(),
    val priority: Priority = Priority.NORMAL,
    val quality: Quality = Quality.NORMAL,
    val errorDrawableRes: Int? = null,
    val transformations: List<Transformation> = emptyList(),
    val withPlaceholder: Drawable? = null,
    val enqueue: Boolean = true,
) {
    /**
     * Throws IllegalStateException via checkNotNull when url is null, so read it only on requests
     * that carry a URL.
     */
    val requiredUrl: String
        get() = checkNotNull(url) { "ImageRequest requires a valid URL" }

    enum class Quality(val value: Int) {
        HIGH(90),
        NORMAL(65),
        LOW(45),
    }

    enum class Transition { NONE, CROSS_FADE }

    enum class Priority { HIGH, NORMAL, LOW }

    enum class Fit {
        CENTER_CROP, FIT_CENTER
    }
}
