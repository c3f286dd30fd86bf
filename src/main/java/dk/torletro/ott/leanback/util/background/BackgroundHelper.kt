/*
 * Chooses what fills the activity background: theme colours, images loaded from URLs, or bitmaps,
 * all drawn through one BackgroundDrawer. loadImage and showColor record the source first. A
 * loaded image, or the error drawable on failure, then goes through the lazy image loader's
 * callbacks to showDrawable. The recorded source is kept in a companion map keyed by activity hash
 * code, so every helper for the same activity reads and writes the same entry. showBitmap is the
 * call that inserts the background view into the decor view; the other paths only draw into a view
 * that is already there.
 */
package dk.torletro.ott.leanback.util.background

import android.graphics.Bitmap
import android.graphics.Insets
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.WindowInsets
import androidx.annotation.AttrRes
import androidx.fragment.app.FragmentActivity
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.image.domain.ImageRequest
import unnamed.BitmapTransformer
import unnamed.BitmapTransformer2
import unnamed.ImageTransformation
import unnamed.Transformation
import unnamed.enqueue
import unnamed.resolveIntAttribute

class BackgroundHelper(val activity: FragmentActivity) {

    val backgroundDrawer = BackgroundDrawer(activity)

    /**
     * Built on first use. Both callbacks return early when the background view is not in the decor
     * view.
     */
    val imageLoader by lazy {
        imageLoader(activity) {
            onResourceReady(DEFAULT_DELAY) {
                with(backgroundDrawer) {
                    val view = getImageView() ?: return@onResourceReady

                    defaultSource.let { defaultSource ->
                        view.setImageDrawable(null)
                        // defaultSource is RESOURCE, so loaded images use the 300 ms transition
                        // and the grid overlay.
                        showDrawable(resource, defaultSource)
                    }
                }
            }
            onLoadFailed(DEFAULT_DELAY) {
                with(backgroundDrawer) {
                    val view = getImageView() ?: return@onLoadFailed

                    defaultSource.let { defaultSource ->
                        view.setImageDrawable(null)
                        // Without an error drawable, the background fades to plain black.
                        showDrawable(errorDrawable ?: ColorDrawable(BLACK), defaultSource)
                    }
                }
            }
        }
    }

    /**
     * On API 30 and later, each side loses whichever is larger of the navigation bar inset and the
     * cutout safe inset. For example, a 1920x1080 window with a 48 px bottom bar and no cutout
     * gives 1920x1032.
     */
    val screenSize: Point get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = activity.windowManager.currentWindowMetrics
        val windowInsets = metrics.windowInsets
        val insetsTypes = windowInsets.getInsets(WindowInsets.Type.navigationBars())
        val cutout = windowInsets.displayCutout

        val maxInsets = cutout?.let {
            Insets.max(insetsTypes, Insets.of(it.safeInsetLeft, it.safeInsetTop, it.safeInsetRight, it.safeInsetBottom))
        } ?: insetsTypes

        val horizontalInsets = maxInsets.left + maxInsets.right
        val verticalInsets = maxInsets.top + maxInsets.bottom

        Point(metrics.bounds.width() - horizontalInsets, metrics.bounds.height() - verticalInsets)
    } else {
        // Older versions use the default display size, with no inset handling.
        Point().also { activity.windowManager.defaultDisplay.getSize(it) }
    }

    /** The resource-background transformers, found by type. */
    val transformers: List<Transformation> by lazy { listOf(BitmapTransformer(), BitmapTransformer2()) }

    /**
     * Returns the first transformer of type T; Kotlin's first() throws NoSuchElementException when
     * none matches.
     */
    inline fun <reified T : Transformation> findTransformer(): T = transformers.filterIsInstance<T>().first()

    /**
     * Records RESOURCE and fades to the colour resolved from the theme attribute.
     */
    fun showColor(color: BackgroundColor) {
        updateSource(BackgroundSource.RESOURCE)
        backgroundDrawer.showDrawable(
            drawable = ColorDrawable(resolveIntAttribute(color.attrRes, activity)),
            source = backgroundDrawer.defaultSource
        )
    }

    /**
     * The transformers parameter shadows the transformers property. Its default is an empty list,
     * not the resource transformers.
     */
    fun loadImage(
        url: String?,
        transformers: List<Transformation> = emptyList(),
        size: Int,
        size2: Int,
        source: BackgroundSource = BackgroundSource.RESOURCE,
        noCrop: Boolean = false
    ) {
        // The source is recorded before the load is enqueued, so getSource reflects the request
        // while it is still pending.
        updateSource(source)

        imageLoader.enqueue(
            ImageRequest(
                url = url,
                transition = ImageRequest.Transition.CROSS_FADE,
                transform = if (noCrop) null else ImageTransformation(crop = true, size = ImageTransformation.Size.Dimensions(size, size2)),
                priority = ImageRequest.Priority.HIGH,
                quality = ImageRequest.Quality.HIGH,
                transformations = transformers,
                withPlaceholder = null
            )
        )
    }

    fun updateSource(source: BackgroundSource) {
        when {
            // NONE removes the entry instead of storing it, and getSource then falls back to NONE
            // anyway.
            source == BackgroundSource.NONE -> sourceByActivity.remove(activity.hashCode())
            else -> sourceByActivity[activity.hashCode()] = source
        }
    }

    fun getSource() = sourceByActivity[activity.hashCode()] ?: BackgroundSource.NONE

    fun showBitmap(bitmap: Bitmap, source: BackgroundSource, noAnimation: Boolean = false) {
        val contentView = backgroundDrawer.decorView

        // The background view is added only once, at index 0, so it is drawn beneath the
        // activity's own views.
        if (contentView.getChildAt(0).tag != BACKGROUND_TAG) {
            contentView.addView(backgroundDrawer.imageView, 0)
            if (noAnimation) {
                // With noAnimation, the just-added view snaps at once to the focused offset and
                // scale.
                backgroundDrawer.animateBackground(0, true)
            }
        }

        // Unlike loadImage, this does not record the source; it only chooses the transition
        // duration and overlay.
        backgroundDrawer.showDrawable(BitmapDrawable(backgroundDrawer.activity.resources, bitmap), source)
    }

    sealed class BackgroundColor(@AttrRes val attrRes: Int) {

        /**
         * Reads backgroundPrimary from the current theme unless another attribute is given.
         */
        class PrimaryBackgroundColor(@AttrRes attrRes: Int = R.attr.backgroundPrimary) : BackgroundColor(attrRes) {

            companion object {
                val DEFAULT = PrimaryBackgroundColor()
            }
        }

        class TransparentBackgroundColor(@AttrRes attrRes: Int = R.attr.transparent) : BackgroundColor(attrRes) {

            companion object {
                val DEFAULT = TransparentBackgroundColor()
            }
        }
    }

    enum class BackgroundSource {
        NONE, PROMOVIEW, PROMOVIEW_NO_ZOOM, SYNOPSIS, RESOURCE, LOGIN
    }

    companion object {

        /**
         * These values are milliseconds passed to TransitionDrawable.startTransition.
         */
        const val RES_TRANSITION_DURATION = 300
        const val IMG_TRANSITION_DURATION = 750

        /**
         * Shared by all helper instances; entries stay until updateSource is called with NONE.
         */
        private val sourceByActivity = mutableMapOf<Int, BackgroundSource>()
    }
}
