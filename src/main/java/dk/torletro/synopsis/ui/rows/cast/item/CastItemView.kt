package dk.torletro.synopsis.ui.rows.cast.item

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.widget.AppCompatTextView
import unnamed.StyleableAttrs
import unnamed.defaultCornerRadius
import unnamed.setPercentageDimensions

@SuppressLint("ViewConstructor")
class CastItemView(context: Context) :
    AppCompatTextView(context, null, 2130968837) {

    private val strokeColor: Int
    private val strokeWidth: Int

    /**
     * If the style omits these attributes, the stroke is blue and 1 px wide.
     */
    init {
        val array = context.obtainStyledAttributes(null, StyleableAttrs.CastItemView, 2130968837, 0)
        strokeColor = array.getColor(0, Color.BLUE)
        strokeWidth = array.getDimension(1, 1F).toInt()
        array.recycle()

        // The stroke fields are assigned above, before the overridden setBackgroundColor reads
        // them, so this order must be kept.
        setPercentageDimensions(isWidth = false)
        gravity = android.view.Gravity.CENTER_VERTICAL
        setBackgroundColor((background as? ColorDrawable)?.color ?: Color.RED)
    }

    /**
     * Swaps the background for a rounded rectangle outlined with the styled stroke.
     */
    override fun setBackgroundColor(color: Int) {
        setBackground(
            GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setStroke(strokeWidth, strokeColor)
                cornerRadius = defaultCornerRadius
            }
        )
    }

}
