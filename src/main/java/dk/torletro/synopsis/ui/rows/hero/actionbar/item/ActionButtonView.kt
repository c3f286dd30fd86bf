/*
 * Draws one action button as a card whose look comes from a theme style passed in as defStyle. The
 * init block reads colours, sizes and the stroke flag, then sets a rounded GradientDrawable
 * background. It also adds an inner LabelView centred in the card. LabelView keeps the text and a
 * left icon according to buttonType, sizes and tints the icon, and pads icon-only buttons from
 * their measured height. The fields must be set before setBackgroundColor runs, because it reads
 * them.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar.item

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import dk.soltanex.epg.api.torletro.R
import androidx.core.graphics.drawable.DrawableCompat
import unnamed.attachView
import unnamed.blendWithColor
import unnamed.defaultCornerRadius
import unnamed.enableStroke
import unnamed.isStrokeSelected
import unnamed.resolveIntAttribute
import unnamed.selectableItemBackground

/**
 * Built in code with a style resource and a button type, and never inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ActionButtonView(context: Context, defStyle: Int, val buttonType: ActionButtonType) :
    CardView(context, null, defStyle) {

    private val textColor: Int
    private val iconTint: Int
    private val iconSize: Int
    private val strokeColor: Int
    /**
     * Chooses the stroke look in init and the stroke colour in setBackgroundColor.
     */
    private val hasStroke: Boolean
    private val strokeWidth: Int

    val label: LabelView

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            null, R.styleable.actionButtonView, defStyle, 0
        )
        // The indexes follow R.styleable.actionButtonView. Missing text becomes an empty string, and
        // missing colours default to blue.
        val text = typedArray.getString(R.styleable.actionButtonView_android_text) ?: ""

        hasStroke = typedArray.getBoolean(R.styleable.actionButtonView_buttonHasStroke, false)

        // Dimensions are in pixels: iconSize defaults to 10px and strokeWidth to 1px. toInt
        // truncates, so a 1.5px value becomes 1.
        iconSize = typedArray.getDimension(R.styleable.actionButtonView_buttonIconSize, 10f).toInt()

        textColor = typedArray.getColor(R.styleable.actionButtonView_buttonTextColor, Color.BLUE)

        strokeColor = typedArray.getColor(R.styleable.actionButtonView_buttonStrokeColor, Color.BLUE)

        strokeWidth = typedArray.getDimension(R.styleable.actionButtonView_buttonStrokeWidth, 1f).toInt()

        iconTint = typedArray.getColor(R.styleable.actionButtonView_buttonIconTint, Color.BLUE)
        typedArray.recycle()

        // Style
        setBackgroundColor(cardBackgroundColor.defaultColor)
        setPadding(0, 0, 0, 0)

        if (hasStroke) {
            // Stroke buttons rely on the stroke helpers; the others become selected and clickable,
            // with a selectable-item foreground.
            isStrokeSelected = true
            enableStroke()
        } else {
            isSelected = true
            isClickable = true
            foreground = context.selectableItemBackground()
        }

        val labelView = LabelView(context, defStyle)
        attachView(labelView, this)
        // The text colour and the icon tint use the same blended value, so the icon and the label
        // match.
        labelView.setTextColor(iconTint.blendWithColor(textColor))
        labelView.layoutParams = (labelView.layoutParams as FrameLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        // Text is set only for types that show text, so an ICON_ONLY label keeps empty text.
        if (buttonType.hasText) {
            labelView.text = text
        }
        label = labelView
    }

    /**
     * Inner, so it can read the outer buttonType, iconSize, iconTint and textColor; it must be
     * created after those are set, as init does.
     */
    inner class LabelView(context: Context, defStyle: Int) :
        AppCompatTextView(context, null, defStyle) {

        init {
            gravity = Gravity.CENTER
            background = null

            // Pulls the start padding in by the icon gap: for example, 24px of padding with an 8px
            // compound padding leaves 16px.
            if (buttonType == ActionButtonType.ICON_AND_TEXT) {
                setPadding(
                    paddingStart - compoundDrawablePadding,
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            // Pads evenly so the icon sits centred within the measured height: for example, a 48px
            // height and a 24px icon give 12px on each side.
            if (buttonType == ActionButtonType.ICON_ONLY) {
                compoundDrawablePadding = 0
                val padding = (measuredHeight - iconSize) / 2
                setPadding(padding, padding, padding, padding)
            }
        }

        /**
         * Only a left drawable survives, and only for types with an icon; the top, right and
         * bottom drawables are always dropped.
         */
        override fun setCompoundDrawables(
            left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?
        ) {
            super.setCompoundDrawables(
                if (buttonType.hasIcon && left != null) {
                    left.apply {
                        // Fixed square bounds make every icon iconSize pixels on each side,
                        // whatever its intrinsic size.
                        bounds = Rect(0, 0, iconSize, iconSize)

                        DrawableCompat.setTintList(
                            this,
                            iconTint.blendWithColor(textColor)
                        )
                    }
                } else null,
                null,
                null,
                null
            )
        }
    }

    /**
     * Replaces the card colour with a rounded GradientDrawable and reads hasStroke, strokeWidth
     * and strokeColor, which init assigns before calling this. Both branches draw a stroke of
     * strokeWidth, but only the stroke style blends the stroke colour with the theme's transparent
     * attribute.
     */
    override fun setBackgroundColor(color: Int) {
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(
                color.blendWithColor(
                    resolveIntAttribute(R.attr.transparent, context)
                )
            )
            cornerRadius = defaultCornerRadius
            if (hasStroke) {
                setStroke(
                    strokeWidth,
                    resolveIntAttribute(R.attr.transparent, context).blendWithColor(strokeColor)
                )
            } else {
                setStroke(strokeWidth, strokeColor)
            }
        }
    }

    /**
     * Rewrites whatever the label currently shows: for example, { it.uppercase() } turns Play into
     * PLAY. For an ICON_ONLY button the input is an empty string.
     */
    fun applyTextTransform(transform: (String) -> String) {
        label.text = transform(label.text.toString())
    }
}
