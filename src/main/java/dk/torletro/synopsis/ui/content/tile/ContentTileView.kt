/*
 * Builds a content tile: a hero card on top, with a two-line title and a one-line marquee subtitle
 * below, positioned by a ConstraintSet. Property initializers and init blocks run in source order,
 * so the card is added first, then the text views, then theme styling, and last the constraints
 * that need all three children. setDataModel fills the views from a ContentTileDataModel. The
 * setSelected override scales the whole tile and moves the card's progress bar up by the border
 * width.
 */
package dk.torletro.synopsis.ui.content.tile

import unnamed.descriptionList
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import dk.soltanex.epg.api.torletro.R
import dk.torletro.ui.utils.onLayoutParams

import unnamed.CardSpec
import unnamed.ContentTileDataModel
import unnamed.HeroCardView
import unnamed.addTo
import unnamed.applyFocusableStyle
import unnamed.dp
import unnamed.getFocusColor
import unnamed.resolveIntAttribute
import unnamed.roundToPx
import unnamed.selectableItemBackground
import unnamed.setFocusableAndClickable

open class ContentTileView(context: Context, private val cardSpec: CardSpec) :
    ConstraintLayout(context) {

    /**
     * Themed through contentTileStyle; only its cardView is added to this layout, and its progress
     * bar is adjusted in setSelected.
     */
    private val tileView = HeroCardView(context, R.attr.contentTileStyle)

    init {
        tileView.cardView.apply {
            addTo(this@ContentTileView)
            // Width 0 lets the start and end constraints below stretch the card across the tile,
            // while its height is fixed by cardSpec.
            onLayoutParams<ConstraintLayout.LayoutParams> {
                width = 0
                height = cardSpec.height
            }
        }
    }

    private val titleView = AppCompatTextView(context).apply {
        addTo(this@ContentTileView)
        onLayoutParams<ConstraintLayout.LayoutParams> {
            width = 0
        }
        setLineSpacing(0f, 1f)
        gravity = Gravity.START
        // A title longer than two lines is cut with an ellipsis at the end.
        maxLines = 2
        ellipsize = TextUtils.TruncateAt.END
    }

    private val subtitleView = AppCompatTextView(context).apply {
        addTo(this@ContentTileView)
        onLayoutParams<ConstraintLayout.LayoutParams> {
            width = 0
        }
        gravity = Gravity.START
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    /**
     * Border stroke width in pixels, which also enters the progress bar margin while selected; the
     * theme default of 1f gives 1.
     */
    private val borderWidth: Int

    init {
        // Reads the ContentTileView attributes through the contentTileStyle theme attribute; a
        // missing text appearance resolves to resource id 0.
        val attributes = context.theme.obtainStyledAttributes(
            null,
            R.styleable.ContentTileView,
            R.attr.contentTileStyle,
            0
        )
        titleView.setTextAppearance(
            attributes.getResourceId(R.styleable.ContentTileView_titleTextAppearance, 0)
        )
        subtitleView.setTextAppearance(
            attributes.getResourceId(R.styleable.ContentTileView_subtitleTextAppearance, 0)
        )
        val borderVisible = attributes.getBoolean(R.styleable.ContentTileView_borderVisible, false)
        val borderRadius = attributes.getDimension(R.styleable.ContentTileView_borderRadius, 0f)
        // Assigned before any selection change below, which reads it
        borderWidth =
            attributes.getDimension(R.styleable.ContentTileView_borderLineWidth, 1f).toInt()
        // Magenta is the fallback when the theme gives no border color.
        val borderLineColor =
            attributes.getColor(R.styleable.ContentTileView_borderLineColor, Color.MAGENTA)
        // The attribute array is recycled once every value is read, so nothing below may read from
        // it.
        attributes.recycle()

        (if (borderVisible) {
            // With a visible border, the tile styles its own focus, and the card foreground
            // becomes a transparent rectangle stroked with borderWidth and rounded by
            // borderRadius.
            setFocusableAndClickable(true)
            applyFocusableStyle()
            subtitleView.setTextColor(
                getFocusColor(
                    resolveIntAttribute(R.attr.foregroundPrimary, context),
                    resolveIntAttribute(R.attr.foregroundSecondary, context)
                )
            )
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(resolveIntAttribute(R.attr.transparent, context))
                setStroke(
                    borderWidth,
                    getFocusColor(borderLineColor, resolveIntAttribute(R.attr.transparent, context))
                )
                cornerRadius = borderRadius
            }
        } else {
            // This goes through the setSelected override, so this tile starts at
            // scale 1 without the border width in the progress bar's margin.
            isSelected = false
            isClickable = true
            // Without a border, the foreground is the context's selectable item background.
            context.selectableItemBackground()
        }).also {
            // Whichever branch runs, its drawable becomes the card's foreground.
            tileView.cardView.foreground = it
        }
    }

    init {
        ConstraintSet().apply {
            // Cloning copies the children's current layout params so the connections below add to
            // them, and applyTo writes the merged set back.
            clone(this@ContentTileView)
            connect(
                tileView.cardView.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                0
            )
            connect(
                tileView.cardView.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                0
            )
            connect(
                tileView.cardView.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0
            )
            getConstraint(tileView.cardView.id).layout.dimensionRatio = cardSpec.dimensionRatio
            connect(
                titleView.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                2.dp
            )
            connect(
                titleView.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                2.dp
            )
            // The title sits 6 dp below the card and the subtitle 2 dp below the title, both inset
            // 2 dp from each side.
            connect(titleView.id, ConstraintSet.TOP, tileView.cardView.id, ConstraintSet.BOTTOM, 6.dp)
            connect(
                subtitleView.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                2.dp
            )
            connect(
                subtitleView.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                2.dp
            )
            connect(subtitleView.id, ConstraintSet.TOP, titleView.id, ConstraintSet.BOTTOM, 2.dp)

            applyTo(this@ContentTileView)
        }
    }

    /**
     * The first descriptionList entry describes the title and the last one the subtitle, so a
     * single entry labels both views and an empty list leaves both null.
     */
    open fun setDataModel(dataModel: ContentTileDataModel) {
        titleView.text = dataModel.title
        subtitleView.text = dataModel.description

        tileView.bind(dataModel.thumbnailInfo)

        titleView.contentDescription = dataModel.descriptionList.firstOrNull()
        subtitleView.contentDescription = dataModel.descriptionList.lastOrNull()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        val borderSize = if (selected) borderWidth else 0
        tileView.progressBar.onLayoutParams<ViewGroup.MarginLayoutParams> {
            // Half the progress height in pixels, plus the border while selected, minus 1; for
            // example, a half-height of 3 px and borderWidth 2 give 4 when selected and 2 when
            // not.
            bottomMargin =
                (tileView.progressHeight / 2).toFloat().roundToPx().toInt() + borderSize - 1
        }

        // Animates to cardSpec.selectedScale, or back to 1, over 150 ms; a later call retargets
        // any running animation.
        val scale = if (selected) cardSpec.selectedScale else 1f
        animate()
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(150)
    }
}
