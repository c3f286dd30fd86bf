/*
 * Draws one season choice as a rounded button whose fill and text colours follow its selected and
 * activated states, all read from the theme style. The constructor reads the styled attributes
 * once, builds a state-driven background and then sets the text colours. Later, setSelected dims
 * unselected buttons to the themed alpha.
 */
package dk.torletro.synopsis.ui.rows.season.selector.item

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity

import androidx.appcompat.widget.AppCompatButton

import dk.soltanex.epg.api.torletro.R

import unnamed.dpToPx
import unnamed.loadColorStateList
import unnamed.resolveIntAttribute

@SuppressLint("ViewConstructor")
internal class SeasonSelectorItemView(context: Context) :
    AppCompatButton(context, null, R.attr.synopsis_seasonSelectorItemStyle) {

    /**
     * Alpha used while not selected. It is read from the style in init and defaults to 1, so there
     * is no dimming when the theme leaves it out.
     */
    private val unselectedAlpha: Float

    init {
        // Calls the superclass version, so the alpha-posting override below is skipped during
        // construction.
        super.setSelected(false)
        isActivated = false

        gravity = Gravity.CENTER_VERTICAL

        val attrs = R.styleable.SeasonSelectorItemView
        val defStyleAttr = R.attr.synopsis_seasonSelectorItemStyle
        val defStyleRes = 0

        context.theme.obtainStyledAttributes(null, attrs, defStyleAttr, defStyleRes).apply {
            unselectedAlpha = getFloat(R.styleable.SeasonSelectorItemView_unselectedAlpha, 1f)

            setTextAppearance(getResourceId(R.styleable.SeasonSelectorItemView_android_textAppearance, DEFAULT_VALUE))

            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // A ColorStateList uses the first state set that matches, so selected wins over
                // activated, and the empty set makes every other state transparent.
                setColor(
                    ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(android.R.attr.state_activated), intArrayOf()),
                        intArrayOf(
                            getColor(R.styleable.SeasonSelectorItemView_selectedBackgroundColor, Color.GREEN),
                            getColor(R.styleable.SeasonSelectorItemView_activatedBackgroundColor, Color.MAGENTA),
                            Color.TRANSPARENT,
                        ),
                    ),
                )
                cornerRadius = dpToPx(16).toFloat()
            }

            // The TypedArray has to be recycled once all reads are done, and no attribute may be
            // read from it afterwards.
            recycle()
        }

        setTextColor(
            loadColorStateList(
                resolveIntAttribute(R.attr.backgroundPrimary, context),
                resolveIntAttribute(R.attr.foregroundPrimary, context),
            ),
        )
    }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        // The alpha change is posted to run after the current message, so when several calls come
        // in a row, the last one posted decides the final alpha.
        post {
            this.alpha = if (isSelected) 1F else unselectedAlpha
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
