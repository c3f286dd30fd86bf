/*
 * Shows one line of text on a focusable, clickable card that measures itself to a fixed size and
 * ignores the parent's constraints. The width comes from DimensionHelper for the current size and
 * cardViewFormat. The height is that width times an aspect ratio read from a dimen resource chosen
 * by the format. The context is wrapped in a card theme before CardView receives it.
 */
package dk.torletro.ott.leanback.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import dk.torletro.ott.leanback.ui.view.content.CardViewFormats
import kotlin.math.roundToInt
import unnamed.ChannelCardViews
import unnamed.DimensionHelper
import unnamed.resolveIntAttribute

class ButtonCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(ContextThemeWrapper(context, R.style.ChannelCardViewTheme), attrs, defStyleAttr) {
    val binding = ChannelCardViews.inflate(LayoutInflater.from(context), this)
    private val dimensionHelper = DimensionHelper()
    val backgroundColor = resolveIntAttribute(
        R.attr.onForegroundPrimary,
        context
    )

    /**
     * Changing size or cardViewFormat does not request a layout by itself; the new values take
     * effect on the next measure pass.
     */
    var cardViewFormat: CardViewFormats.CardViewFormat = CardViewFormats.CardViewFormat.Compact
    var size: CardSize = CardSize.Medium

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        clipToPadding = false
        outlineProvider = null
        isClickable = true
        radius = 4f
        preventCornerOverlap = false
        // The foreground drawable is a focus selector, so the focus highlight is drawn over the
        // card content.
        foreground = ResourcesCompat.getDrawable(resources, R.drawable.card_foreground_focus_selector, context.theme)
        setCardBackgroundColor(backgroundColor)
    }

    private fun getCardHeightAspectRatio(): Float {
        // getValue resolves the dimen into the TypedValue, and .float reads it as a plain float
        // ratio rather than a pixel size.
        return TypedValue().apply {
            when (cardViewFormat) {
                CardViewFormats.CardViewFormat.Compact -> resources.getValue(
                    R.dimen.channel_card_compact_aspect_height,
                    this,
                    true
                )

                CardViewFormats.CardViewFormat.Detailed -> resources.getValue(
                    R.dimen.channel_card_detailed_aspect_height,
                    this,
                    true
                )
            }
        }.float
    }

    /**
     * Both specs are EXACTLY. For example, a width of 300 with a ratio of 0.5625 gives 168.75,
     * which rounds to a height of 169.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = dimensionHelper.calculateSize(resources, size, cardViewFormat)

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(
                (width * getCardHeightAspectRatio()).roundToInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    fun setText(text: String) {
        binding.title.text = text
    }
}
