/*
 * Lays out a content row: an image card at the top start, a title of up to two lines and a second
 * line beside it, a watchlist button at the top end and a full-width third line below the card.
 * Every child is created and added first, styling is then read from synopsis_mobileContentStyle,
 * and one ConstraintSet wires all positions at the end. Taps on the card and on the watchlist
 * button become UIEvent values pushed into the eventFlow supplied by the owner.
 */
package dk.torletro.synopsis.ui.rows.content

import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.addGuidelineTo

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.res.use
import androidx.core.view.updateLayoutParams
import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.UIEvent
import unnamed.HeroCardView
import unnamed.MobileContentRowDataModel
import unnamed.addTo
import unnamed.dp
import unnamed.resolveDimensionPx
import unnamed.selectableItemBackground

@SuppressLint("ViewConstructor")
class MobileContentView(
    context: Context,
    private val eventFlow: MutableSharedFlow<UIEvent>,
) : ConstraintLayout(context) {

    init {
        val margin = resolveDimensionPx(R.attr.synopsis_baseMargin, context)
        val buttonSize = 40

        // Sits half a margin in from the end edge, so with a 16px margin the watchlist button's
        // end lies 8px from the view's end.
        val horizontalGuideline = Guideline(context).also {
            it.addGuidelineTo(this)
            it.updateLayoutParams<ConstraintLayout.LayoutParams> {
                guideEnd = margin / 2
            }
        }
        val primaryText = AppCompatTextView(context).apply {
            addTo(this@MobileContentView)
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                // A width of 0 means match constraints, so the text fills the gap between its
                // start and end connections and wraps or ellipsizes inside it.
                width = 0
            }
            gravity = Gravity.START
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        val secondaryText = AppCompatTextView(context).apply {
            addTo(this@MobileContentView)
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = 0
            }
            gravity = Gravity.START
        }
        val tertiaryText = AppCompatTextView(context).apply {
            addTo(this@MobileContentView)
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = 0
            }
            gravity = Gravity.START
        }
        val watchlistBox = AppCompatImageView(context).apply {
            addTo(this@MobileContentView)
            isClickable = true
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            // Resolves the theme's borderless selectable background to a drawable through its
            // resource id.
            val value = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true)
            background = ContextCompat.getDrawable(context, value.resourceId)
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = buttonSize.dp
                height = buttonSize.dp
            }
        }.also {
            it.setOnClickListener {
                // tryEmit never suspends, so whether an event gets through depends on the flow's
                // buffer and subscribers; the result is not checked.
                eventFlow.tryEmit(
                    UIEvent.OnNotInWatchList(0)
                )
            }
        }

        val attribute = R.styleable.MobileContentView

        // The attribute set is null, so values come from the synopsis_mobileContentStyle style and
        // use recycles the array when the block ends. Missing values fall back to a 64px image
        // height, a 4:3 ratio and the platform TextAppearance for the second and third lines.
        context.obtainStyledAttributes(null, attribute, R.attr.synopsis_mobileContentStyle, 0).use {
            val imageHeight = it.getDimension(R.styleable.MobileContentView_imageHeight, 64F).toInt()
            val aspectRatio = it.getString(R.styleable.MobileContentView_imageRatio) ?: "4:3"
            primaryText.setTextAppearance(it.getResourceId(R.styleable.MobileContentView_primaryTextAppearance, 0))
            val textSize = TextAppearanceSpan(
                context,
                it.getResourceId(R.styleable.MobileContentView_secondaryTextAppearance, android.R.style.TextAppearance)
            ).textSize
            secondaryText.setTextAppearance(it.getResourceId(R.styleable.MobileContentView_secondaryTextAppearance, android.R.style.TextAppearance))
            tertiaryText.setTextAppearance(it.getResourceId(R.styleable.MobileContentView_secondaryTextAppearance, android.R.style.TextAppearance))
            val imageDescription = it.getBoolean(R.styleable.MobileContentView_imageDescription, true)
            watchlistBox.setImageDrawable(it.getDrawable(R.styleable.MobileContentView_watchlistIcon))
            val image = it.getDrawable(R.styleable.MobileContentView_image)

            // The card from HeroCardView is added to this layout directly; its width is left to
            // the ratio set in the ConstraintSet.
            val cardView = HeroCardView(context, R.attr.synopsis_mobileContentStyle).cardView.apply {
                addTo(this@MobileContentView)
            }.apply {
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = 0
                    height = imageHeight
                }

                foreground = context.selectableItemBackground()
            }
            cardView.setOnClickListener {
                eventFlow.tryEmit(
                    UIEvent.OnClick(0)
                )
            }
            // Pinned to all four card edges below, so at its wrapped size it sits centred over the
            // card.
            val imageView = AppCompatImageView(context).apply {
                addTo(this@MobileContentView)
                setImageDrawable(image)
            }

            this.setPadding(0, margin, 0, margin)

            ConstraintSet().apply {
                clone(this@MobileContentView)

                connect(cardView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, margin)
                connect(cardView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                // With width 0 and a fixed height, the W:H ratio derives the width: 64px high at
                // 4:3 gives a card about 85px wide.
                getConstraint(cardView.id).layout.dimensionRatio = aspectRatio

                connect(primaryText.id, ConstraintSet.START, cardView.id, ConstraintSet.END, margin)
                // The title stops half a margin before the watchlist button so it stays clear of
                // it, while the second line runs on to one margin from the parent end.
                connect(primaryText.id, ConstraintSet.END, watchlistBox.id, ConstraintSet.START, margin / 2)
                connect(primaryText.id, ConstraintSet.TOP, cardView.id, ConstraintSet.TOP, 2.dp)

                connect(secondaryText.id, ConstraintSet.START, cardView.id, ConstraintSet.END, margin)
                connect(secondaryText.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin)
                connect(secondaryText.id, ConstraintSet.TOP, primaryText.id, ConstraintSet.BOTTOM, 8.dp)

                // Starts at the parent's start rather than the card's end, so the third line spans
                // the row's full width.
                connect(tertiaryText.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, margin)
                connect(tertiaryText.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin)
                connect(tertiaryText.id, ConstraintSet.TOP, cardView.id, ConstraintSet.BOTTOM, 16.dp)
                // Tying the third line to the parent bottom makes the row's height the padding,
                // the card, 16dp, the third line and the padding again.
                connect(tertiaryText.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)

                connect(watchlistBox.id, ConstraintSet.END, horizontalGuideline.id, ConstraintSet.END, 0)
                connect(watchlistBox.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)

                connect(imageView.id, ConstraintSet.START, cardView.id, ConstraintSet.START, 0)
                connect(imageView.id, ConstraintSet.END, cardView.id, ConstraintSet.END, 0)
                connect(imageView.id, ConstraintSet.TOP, cardView.id, ConstraintSet.TOP, 0)
                connect(imageView.id, ConstraintSet.BOTTOM, cardView.id, ConstraintSet.BOTTOM, 0)
                applyTo(this@MobileContentView)
            }
        }
    }

    fun setDataModel(dataModel: MobileContentRowDataModel) {
        throw NullPointerException()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
