/*
 * Draws an age chip: a padded, centred label whose look comes from the age-chip theme style.
 * Construction reads the stretch flag and then turns any solid background from the style into a
 * rounded rectangle, or uses red if there is none. Later setBackgroundColor calls are rounded the
 * same way.
 */
package dk.torletro.synopsis.ui.rows.hero.description.chipsbox.age

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import dk.soltanex.epg.api.torletro.R
import unnamed.dpToPx

@SuppressLint("ViewConstructor")
class AgeChipsView(context: Context) : AppCompatTextView(
    context, null,
    R.attr.synopsis_ageChipsStyle
) {

    val fullStretch: Boolean

    init {
        @Suppress("LeakingThis")
        val a = context.theme.obtainStyledAttributes(null, R.styleable.chipsBox, R.attr.synopsis_ageChipsStyle, 0)
        // Index 0 is the first chipsBox attribute; it is false when the style leaves it unset.
        fullStretch = a.getBoolean(0, false)
        a.recycle()

        val px = dpToPx(4)
        val py = dpToPx(2)
        setPadding(px, py, px, py)
        gravity = Gravity.CENTER

        val bg = background
        // Only a ColorDrawable exposes one colour, so a gradient, image or null background becomes
        // red.
        val color = when (bg) {
            is ColorDrawable -> bg.color
            else -> Color.RED
        }
        setBackgroundColor(color)
    }

    /**
     * Swaps in a new rounded drawable so a plain colour call keeps the 4dp corners.
     */
    override fun setBackgroundColor(color: Int) {
        val d = GradientDrawable()
        d.shape = GradientDrawable.RECTANGLE
        d.setColor(color)
        d.cornerRadius = dpToPx(4).toFloat()
        background = d
    }
}
