/*
 * Draws one cast entry as vertically centred text on a rounded, outlined background, with the
 * outline's colour and width read from the synopsis_castItemStyle theme attribute.
 */
package dk.torletro.synopsis.ui.rows.cast.item

import dk.soltanex.epg.api.torletro.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.widget.AppCompatTextView
import unnamed.defaultCornerRadius
import unnamed.setPercentageDimensions

@SuppressLint("ViewConstructor")
class CastItemView(context: Context) :
    AppCompatTextView(context, null, R.attr.synopsis_castItemStyle) {

    private val strokeColor: Int
    private val strokeWidth: Int

    /**
     * Defaults apply when the style omits a value: a blue outline 1px wide; the width is
     * truncated, so 2.6px becomes 2.
     */
    init {
        val array = context.obtainStyledAttributes(null, R.styleable.CastItemView, R.attr.synopsis_castItemStyle, 0)
        strokeColor = array.getColor(R.styleable.CastItemView_buttonStrokeColor, Color.BLUE)
        strokeWidth = array.getDimension(R.styleable.CastItemView_buttonStrokeWidth, 1F).toInt()
        array.recycle()

        setPercentageDimensions(isWidth = false)
        gravity = android.view.Gravity.CENTER_VERTICAL
        // Must run after the stroke fields are set, because the override below reads them. A plain
        // colour background from the style keeps its colour; any other background becomes red.
        setBackgroundColor((background as? ColorDrawable)?.color ?: Color.RED)
    }

    /**
     * Swaps the background for a rounded rectangle filled with the colour and outlined with the
     * styled stroke.
     */
    override fun setBackgroundColor(color: Int) {
        setBackground(
            GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setColor(color)
                setStroke(strokeWidth, strokeColor)
                cornerRadius = defaultCornerRadius
            }
        )
    }

}
