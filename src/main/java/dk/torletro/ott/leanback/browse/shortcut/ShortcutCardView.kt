/*
 * A focusable card with rounded corners whose colours all come from theme attributes. The
 * background and title colours are each a blend of two theme colours made by mixColors. The logo
 * tint switches between two theme colours as the selected state changes. The binding is inflated
 * as a property initializer, so it is set before the init block and setSelected use the logo and
 * title.
 */
package dk.torletro.ott.leanback.browse.shortcut

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import dk.soltanex.epg.api.torletro.R
import unnamed.dpToPx
import unnamed.ShortcutCardBinding
import unnamed.mixColors
import unnamed.resolveIntAttribute

class ShortcutCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this card.
     */
    val binding = ShortcutCardBinding.inflate(LayoutInflater.from(context), this, true)

    private fun createIconTint(focused: Boolean) : ColorStateList {
        // A single empty state set matches every state, so the tint is one fixed colour, and a new
        // list is built on each call.
        return ColorStateList(
            arrayOf(intArrayOf()),
            intArrayOf(
                if (focused) resolveIntAttribute(R.attr.onForegroundPrimary, context)
                else resolveIntAttribute(R.attr.foregroundPrimary, context)
            )
        )
    }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        radius = dpToPx(4).toFloat()
        preventCornerOverlap = false

        setCardBackgroundColor(
            mixColors(
                resolveIntAttribute(R.attr.foregroundPrimary, context),
                resolveIntAttribute(R.attr.surfaceSecondary, context)
            )
        )

        binding.logo.imageTintList = createIconTint(false)

        binding.title.setTextColor(
            mixColors(
                resolveIntAttribute(R.attr.onForegroundPrimary, context),
                resolveIntAttribute(R.attr.foregroundPrimary, context)
            )
        )
    }

    /**
     * The tint follows the selected state, not focus: selected uses onForegroundPrimary,
     * unselected uses foregroundPrimary.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        binding.logo.imageTintList = createIconTint(selected)

    }
}
