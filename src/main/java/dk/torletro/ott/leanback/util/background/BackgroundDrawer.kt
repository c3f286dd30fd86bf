/*
 * Draws the activity's background in an image view that must sit as the decor view's first child,
 * tagged BACKGROUND_TAG. showDrawable cross-fades from the last shown drawable to a new one and
 * sets a foreground overlay by source. animateBackground and fade animate that same view.
 * currentDrawable carries state between calls, so each transition starts from what the previous
 * call left on screen. Each method looks the view up again and does nothing if it is not in place.
 */
package dk.torletro.ott.leanback.util.background

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import dk.soltanex.epg.api.torletro.R
import unnamed.dpToPx

// Tag of the background image view that is inserted as the first child of the decor view.
const val BACKGROUND_TAG = "BACKGROUND_IMAGE"

class BackgroundDrawer(val activity: FragmentActivity) {

    /**
     * Negative, so a focused card moves the background up by 41 dp.
     */
    private val offsetY = -dpToPx(41).toFloat()
    private val focusedScale = 1.03f
    private val normalScale = 1f

    val decorView = activity.window.decorView as ViewGroup

    var currentDrawable: Drawable = GradientDrawable()
    val defaultSource: BackgroundHelper.BackgroundSource = BackgroundHelper.BackgroundSource.RESOURCE

    val imageView = ImageView(activity).apply { tag = BACKGROUND_TAG }

    /**
     * What is drawn where no background has been shown yet: the window's own background.
     */
    val defaultDrawable: Drawable
        get() = activity.window.decorView.background ?: GradientDrawable()

    /**
     * Shows drawable over background at once, without a transition.
     */
    fun setBackground(drawable: Drawable, background: Drawable) {
        // The background layer comes first, so drawable is painted on top of it.
        val layers = LayerDrawable(arrayOf(background, drawable))
        getImageView()?.setImageDrawable(layers)
        // Later transitions in showDrawable start from this layered drawable.
        currentDrawable = layers
    }

    /**
     * Fades the background image in or out over duration ms.
     */
    fun fade(duration: Long, visible: Boolean) {
        getImageView()?.animate()?.alpha(if (visible) 1f else 0f)?.setDuration(duration)
    }

    /**
     * Checks only the first child, because BackgroundHelper.showBitmap inserts the view at index
     * 0, where it draws behind all other content.
     */
    @JvmName("findImageView")
    fun getImageView(): ImageView? =
        if (decorView.getChildAt(0).tag == BACKGROUND_TAG) decorView.getChildAt(0) as ImageView else null

    fun showDrawable(drawable: Drawable, source: BackgroundHelper.BackgroundSource) {
        // The old drawable is the start layer and the new one the end layer.
        val layers = arrayOf(currentDrawable, drawable)

        val transition = TransitionDrawable(layers)

        getImageView()?.apply {
            setImageDrawable(transition)
        }
        // Durations are in ms: 300 for RESOURCE and 750 for every other source.
        transition.startTransition(
            if (source == BackgroundHelper.BackgroundSource.RESOURCE) {
                BackgroundHelper.RES_TRANSITION_DURATION
            } else {
                BackgroundHelper.IMG_TRANSITION_DURATION
            }
        )

        getImageView()?.apply {
            // LOGIN gets a gradient overlay, and every other source gets the grid overlay.
            foreground = if (source == BackgroundHelper.BackgroundSource.LOGIN) {
                ContextCompat.getDrawable(activity, R.drawable.bg_leanback_foreground_gradient)
            } else {
                ContextCompat.getDrawable(activity, R.drawable.bg_leanback_foreground_grid)
            }
        }

        // Only the new drawable is kept, not the transition, so the next call fades from it alone.
        currentDrawable = drawable
    }

    fun animateBackground(duration: Long, isCardFocused: Boolean) {
        getImageView()?.animate()?.apply {
            // A focused card shifts the view by offsetY and scales it by 1.03; otherwise both
            // return to rest.
            translationY(if (isCardFocused) offsetY else 0f)
            scaleX(if (isCardFocused) focusedScale else normalScale)
            scaleY(if (isCardFocused) focusedScale else normalScale)
            setDuration(duration)
        }
    }
}
