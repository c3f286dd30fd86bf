/*
 * Builds one related-contents row: a section title, a horizontal carousel supplied by
 * RelatedContentsPresenter, and a description text, stacked top to bottom in a ConstraintLayout.
 * The init block reads the tile size, tile ratio, selected scale and three top margins from the
 * theme style named by defStyleAttr. It then creates and attaches the children and lays them out
 * with a single ConstraintSet. setDataModel sends the title and carousel items through a
 * DebounceTimer built with debounceMS. setDefaultSelected moves the carousel selection.
 */
package dk.torletro.synopsis.ui.rows.related

import dk.torletro.synopsis.ui.UIEvent

import android.annotation.SuppressLint
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.Guideline
import dk.soltanex.coroutine.DebounceTimer
import dk.torletro.synopsis.R
import dk.torletro.synopsis.ui.rows.section.SectionTitleView
import dk.torletro.synopsis.ui.rows.text.TextDescriptionView
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.CarouselCallback
import unnamed.PlatformProvider
import unnamed.RelatedContentsPresenter
import unnamed.RelatedContentsRowDataModel
import unnamed.RelatedLayoutSpec
import unnamed.attachVerticalGuideline
import unnamed.attachTo
import unnamed.resolveDimensionPx
import unnamed.viewScope

@SuppressLint("ViewConstructor")
class RelatedContentsView @JvmOverloads internal constructor(
        context: Context,
        defStyleAttr: Int,
        debounceMS: Long,
        recyclerViewFactory: PlatformProvider,
        eventFlow: MutableSharedFlow<UIEvent>
) : ConstraintLayout(context, null, defStyleAttr) {

    private val titleView: SectionTitleView
    val relatedPresenter: RelatedContentsPresenter
    private val descriptionView: TextDescriptionView

    constructor(context: Context, debounceMS: Long, recyclerViewFactory: PlatformProvider, eventFlow: MutableSharedFlow<UIEvent>) : this(context, R.attr.synopsis_related_contents_style, debounceMS, recyclerViewFactory, eventFlow)

    val debounceTimer: DebounceTimer

    init {

        // The attribute set is null and the default style resource is 0, so every value comes from
        // the style that defStyleAttr points to in the theme, or else from the defaults given
        // below.
        val typedArray = context.theme.obtainStyledAttributes(null, R.styleable.RelatedContentsAttrs, defStyleAttr, 0)

        val relatedLayoutSpec = typedArray.run {
            // getDimension returns pixels and toInt truncates them, so 64.7 px becomes 64. A
            // missing attribute gives 64.
            val size = getDimension(R.styleable.RelatedContentsAttrs_tileSize, 64f).toInt()
            // The ratio is passed on as a raw string, and "4:3" is used when the style has none.
            val ratio = getString(R.styleable.RelatedContentsAttrs_tileRatio) ?: "4:3"
            val scale = getFloat(R.styleable.RelatedContentsAttrs_tileSelectedScale, 1f)

            RelatedLayoutSpec(scale, size, ratio)
        }

        val titleTopMargin = typedArray.getDimension(R.styleable.RelatedContentsAttrs_titleMarginTop, 0f).toInt()
        val marginTop = typedArray.getDimension(R.styleable.RelatedContentsAttrs_listMarginTop, 0f).toInt()
        val descMarginTop = typedArray.getDimension(R.styleable.RelatedContentsAttrs_descriptionMarginTop, 0f).toInt()
        // This must come after the last read, because a recycled TypedArray must not be used
        // again.
        typedArray.recycle()

        // This is the left inset that the guideline gives the title and the description. The
        // carousel is not inset.
        val margin = resolveDimensionPx(R.attr.synopsis_normal_spacing_independent, context)
        val guidelineView = Guideline(context).apply {
            attachVerticalGuideline(this, this@RelatedContentsView)
            // The cast depends on attachVerticalGuideline having set ConstraintLayout params.
            // guideBegin places the guideline margin px from the start edge.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                guideBegin = margin
            }
        }

        titleView = SectionTitleView(context).apply {
            attachTo(this@RelatedContentsView)
        }
        // The callback gets a lambda that reports whether this row currently holds focus, together
        // with the presenter itself.
        relatedPresenter = RelatedContentsPresenter(context, relatedLayoutSpec, recyclerViewFactory, eventFlow).apply {
            carousel.setCallback(
                    CarouselCallback({ this@RelatedContentsView.hasFocus() }, this)
            )
        }

        val carouselView = relatedPresenter.recyclerView.apply {
            attachTo(this@RelatedContentsView)
        }

        descriptionView = TextDescriptionView(context).apply {
            attachTo(this@RelatedContentsView)
            // A size of 0 means match-constraints. The width comes from the 70 % rule below, and
            // the height stretches from the carousel's bottom to the parent's bottom.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = 0
                height = 0
            }
        }

        // clone copies the layout params of the children attached so far, so every child must be
        // attached before this point.
        ConstraintSet().run {
            clone(this@RelatedContentsView)
            connect(titleView.id, TOP, PARENT_ID, TOP, titleTopMargin)
            connect(titleView.id, START, guidelineView.id, START, 0)

            connect(carouselView.id, TOP, titleView.id, BOTTOM, marginTop)
            connect(carouselView.id, START, PARENT_ID, START, 0)
            connect(carouselView.id, END, PARENT_ID, END, 0)

            connect(descriptionView.id, TOP, carouselView.id, BOTTOM, descMarginTop)
            connect(descriptionView.id, START, guidelineView.id, START, 0)
            connect(descriptionView.id, BOTTOM, PARENT_ID, BOTTOM, 0)
            // The width is a fraction of the parent. A 1000 px wide row gives a description 700 px
            // wide.
            constrainPercentWidth(descriptionView.id, 0.7f)

            applyTo(this@RelatedContentsView)
        }

        debounceTimer = DebounceTimer(viewScope(), debounceMS)
    }

    fun setDataModel(dataModel: RelatedContentsRowDataModel) {
        debounceTimer.action {
            titleView.text = dataModel.title
            // The content description is a fixed label, not the title text.
            titleView.contentDescription = "RelatedContentsTitle"

            relatedPresenter.adapter.setItems(dataModel.contentListDataModel.contents)
        }
    }

    fun setDefaultSelected(position: Int = DEFAULT_INDEX) {
        relatedPresenter.carousel.select(position)
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
