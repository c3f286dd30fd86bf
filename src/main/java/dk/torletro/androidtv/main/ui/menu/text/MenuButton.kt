/*
 * Draws a non-focusable, pill-shaped menu button whose background and text colours come only from
 * the selected and activated states set by its parent. The two init blocks run in order. The first
 * sets the states, layout and background. The second applies the text appearance and then replaces
 * its text colour with a state list.
 */
package dk.torletro.androidtv.main.ui.menu.text

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import dk.soltanex.epg.api.torletro.R
import unnamed.dp
import unnamed.resolveIntAttribute
import unnamed.resolveTypedValue

internal class MenuButton(context: Context) : AppCompatButton(context) {
    init {
        isSelected = false
        isActivated = false
        // The menu item around it takes the focus; the button only shows its state.
        isFocusable = false

        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        isAllCaps = false
        isSingleLine = true
        // With a single line, text that is too long ends in an ellipsis instead of wrapping.
        ellipsize = TextUtils.TruncateAt.END

        setPadding(18.dp, 0, 18.dp, 0)

        background = GradientDrawable()
            .apply {
                shape = GradientDrawable.RECTANGLE
                // A selected button gets the foregroundPrimary fill, and every other state is
                // transparent.
                setColor(
                    ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_selected),
                            intArrayOf(),
                        ),
                        intArrayOf(
                            resolveIntAttribute(R.attr.foregroundPrimary, context),
                            Color.TRANSPARENT,
                        )
                    )
                )
                cornerRadius = 64.dp.toFloat()
            }
    }

    init {
        // setTextAppearance can set a text colour from the style, so the state colour list must be
        // applied after it to take effect.
        resolveTypedValue(R.attr.textAppearanceP2Medium, context).resourceId.also {
            setTextAppearance(it)
            // The first matching state wins. Selected text uses backgroundPrimary to contrast with
            // the selected fill, activated text uses foregroundPrimary, and other text uses
            // foregroundSecondary.
            setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf(android.R.attr.state_activated),
                        intArrayOf(),
                    ),
                    intArrayOf(
                        resolveIntAttribute(R.attr.backgroundPrimary, context),
                        resolveIntAttribute(R.attr.foregroundPrimary, context),
                        resolveIntAttribute(R.attr.foregroundSecondary, context)
                    )
                )
            )
        }
    }
}
