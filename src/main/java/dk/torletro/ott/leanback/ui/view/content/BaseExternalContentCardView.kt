/*
 * Base for externally sourced cards that, unlike BaseContentCardView, inflate no layout. Width
 * comes from size in the always-Compact format, unless a subclass overrides
 * calculateWidthMeasureSpec. Callers drive focus explicitly through setFocused rather than through
 * a focus listener.
 */
package dk.torletro.ott.leanback.ui.view.content

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import dk.torletro.ott.leanback.ui.view.content.CardViewFormats.CardViewFormat

import unnamed.DimensionHelper

abstract class BaseExternalContentCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val sizeCalculator = DimensionHelper()
    /**
     * Always Compact, so the computed width depends only on size.
     */
    private val cardViewFormat: CardViewFormat
        get() = CardViewFormat.Compact
    val focusedScale = resources.getFraction(R.fraction.card_focused_scale, 1, 1)
    val defaultScale = resources.getFraction(R.fraction.card_default_scale, 1, 1)
    val scaleAnimDuration = resources.getInteger(R.integer.card_scale_anim_duration)

    private val focusedZ = resources.getDimension(R.dimen.card_focused_z)
    private val defaultZ = resources.getDimension(R.dimen.card_default_z)

    var size: CardSize = CardSize.Medium

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        clipToPadding = false
        outlineProvider = null
        isClickable = true
        orientation = VERTICAL
    }

    /**
     * Open so subclasses can supply another spec. The default ignores the incoming spec and
     * returns an EXACTLY spec.
     */
    open fun calculateWidthMeasureSpec(widthMeasureSpec: Int): Int {
        val witdh = sizeCalculator.calculateSize(resources, size, cardViewFormat)

        return MeasureSpec.makeMeasureSpec(witdh, MeasureSpec.EXACTLY)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(calculateWidthMeasureSpec(widthMeasureSpec), heightMeasureSpec)
    }

    /**
     * Synchronized on the view instance. It animates elevation and scale together over the shared
     * duration.
     */
    @Synchronized
    fun setFocused(focused: Boolean) {
        val z: Float
        val scale: Float

        if (focused) {
            scale = focusedScale
            z = focusedZ
        } else {
            scale = defaultScale
            z = defaultZ
        }

        // Sets the selected state immediately, before the animation starts, so selector drawables
        // update at once.
        isSelected = focused

        animate()
            .z(z)
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(scaleAnimDuration.toLong())
    }
}
