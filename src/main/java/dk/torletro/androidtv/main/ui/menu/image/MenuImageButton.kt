/*
 * Round icon button whose background and icon tint follow the selected and activated states. In
 * either state it shows a foregroundPrimary background with the icon tinted onForegroundPrimary;
 * otherwise the background is transparent and the icon uses foregroundSecondary. It measures
 * itself as a square sized by the height it is offered. The theme colours are read once at
 * construction for the background, and again on each setImageResource call for the icon tint.
 */
package dk.torletro.androidtv.main.ui.menu.image

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import dk.soltanex.epg.api.torletro.R

import unnamed.dpToPx
import unnamed.resolveIntAttribute

class MenuImageButton(context: Context) : AppCompatImageView(context) {

    init {
        // Starts both flags false, so the state lists first show their fallback entry.
        isSelected = false
        isActivated = false

        val padding = 5.dpToPx
        setPadding(padding, padding, padding, padding)

        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Example: a button that is both selected and activated matches the first entry, and
            // one in neither state reaches the empty set, which matches any state and so has to
            // stay last.
            setColor(
                ColorStateList(
                    // Deliberately in specific order, first encountered index applies
                    arrayOf(
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf(android.R.attr.state_activated),
                        intArrayOf()
                    ),
                    intArrayOf(
                        resolveIntAttribute(R.attr.foregroundPrimary, context),
                        resolveIntAttribute(R.attr.foregroundPrimary, context),
                        Color.TRANSPARENT
                    )
                )
            )
            // On a square button up to 128dp, a 64dp radius rounds the background into a circle.
            cornerRadius = 64.dpToPx.toFloat()
        }
    }

    /**
     * Example: when offered an exact height of 48dp, the button measures 48 by 48, whatever width
     * its parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Always use height as size, as we're a button that takes up height
        super.onMeasure(heightMeasureSpec, heightMeasureSpec)
    }

    /**
     * Only icons set by resource id get the state tint; drawables passed straight to
     * setImageDrawable are left untinted.
     */
    override fun setImageResource(resourceId: Int) {
        setImageDrawable(
            ContextCompat.getDrawable(context, resourceId)?.also {
                DrawableCompat.setTintList(
                    it,
                    ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_selected),
                            intArrayOf(android.R.attr.state_activated),
                            intArrayOf()
                        ),
                        intArrayOf(
                            resolveIntAttribute(R.attr.onForegroundPrimary, context),
                            resolveIntAttribute(R.attr.onForegroundPrimary, context),
                            resolveIntAttribute(R.attr.foregroundSecondary, context)
                        )
                    )
                )
            }
        )
    }
}
