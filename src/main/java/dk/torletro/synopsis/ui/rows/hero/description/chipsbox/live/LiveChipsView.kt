/*
 * Draws a live chip: a padded, centred label from the theme style passed in, with a rounded
 * background and an optional square left icon. Construction reads the stretch flag and rounds a
 * solid style background. Icons given through setCompoundDrawables are posted and sized once the
 * view has a measured height.
 */
package dk.torletro.synopsis.ui.rows.hero.description.chipsbox.live

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import dk.soltanex.epg.api.torletro.R
import unnamed.dpToPx

@SuppressLint("ViewConstructor")
class LiveChipsView(context: Context, defStyle: Int) : AppCompatTextView(context, null, defStyle) {

    val fullStretch: Boolean

    init {
        @Suppress("LeakingThis")
        val a = context.theme.obtainStyledAttributes(null, R.styleable.chipsBox, defStyle, 0)
        // Index 0 is the first chipsBox attribute, which defaults to false.
        fullStretch = a.getBoolean(0, false)
        a.recycle()

        val px = dpToPx(4)
        val py = dpToPx(2)
        setPadding(px, py, px, py)
        gravity = Gravity.CENTER


        val bg = background
        // Unlike the age chip, this one leaves a background that is not a solid colour as it is,
        // with no red fallback.
        if(bg is ColorDrawable) {
            setBackgroundColor(bg.color)
        }
    }

    private fun applyDrawableBounds(drawable: Drawable?) {
        val h = measuredHeight - paddingTop - paddingBottom
        // The icon is square at the content height; for example 40px measured with 4px padding top
        // and bottom gives 32 by 32.
        drawable?.bounds = Rect(0, 0, h, h)
        // This calls super so the override does not post again.
        super.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * Every colour set later is also wrapped in a rounded rectangle with 4dp corners.
     */
    override fun setBackgroundColor(color: Int) {
        val d = GradientDrawable()
        d.shape = GradientDrawable.RECTANGLE
        d.setColor(color)
        d.cornerRadius = dpToPx(4).toFloat()
        background = d
    }

    override fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        // Bounds depend on the measured height, so they are applied after layout.
        post { applyDrawableBounds(left) }
    }
}
