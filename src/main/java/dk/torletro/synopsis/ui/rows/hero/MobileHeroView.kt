/*
 * Builds a full-bleed hero for phones. A background image is cropped to fill the view, and a fade
 * to the background colour covers its lower half. Description, progress and action bar are stacked
 * upward from the bottom edge. Children added later draw over earlier ones, so the order of the
 * addTo calls sets the layering: colour view, image, fade, then text and controls. The constructor
 * reads a splitting ratio from the theme to size the progress view, then applies one ConstraintSet
 * built after all children exist. setDataModel gives each sub-model to its child view and starts
 * loading an image sized to the display.
 */
package dk.torletro.synopsis.ui.rows.hero

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.image.domain.ImageRequest
import dk.torletro.synopsis.ui.UIEvent
import dk.torletro.synopsis.ui.rows.hero.actionbar.ButtonActionBarView
import dk.torletro.synopsis.ui.rows.hero.description.ContentDescriptionView
import dk.torletro.synopsis.ui.rows.hero.progress.ContentProgressView
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.HeroRowModel
import unnamed.ImageLoader
import unnamed.ImageTransformation
import unnamed.addGuidelineTo
import unnamed.addTo
import unnamed.displayBounds
import unnamed.dp
import unnamed.resolveDimensionPx
import unnamed.resolveIntAttribute

@SuppressLint("ViewConstructor")
internal class MobileHeroView(
    context: Context,
    eventFlow: MutableSharedFlow<UIEvent>
) : ConstraintLayout(context) {

    val image: AppCompatImageView
    val description: ContentDescriptionView
    val progress: ContentProgressView
    val actionBar: ButtonActionBarView

    init {
        val baseMargin = context.resolveDimensionPx(R.attr.synopsis_baseMargin)
        val leftGuideline = Guideline(context).addGuidelineTo(this).apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                guideBegin = baseMargin
            }
        }
        val rightGuideline = Guideline(context).addGuidelineTo(this).apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                guideEnd = baseMargin
            }
        }
        // The same colour fills the backing view and ends the fade, so the lower edge of the fade
        // matches the colour behind the image.
        val primaryBackgroundColor = context.resolveIntAttribute(R.attr.backgroundPrimary)
        // View filled with the primary background colour, beneath the image
        val backgroundColorView = View(context).addTo(this).apply {
            background = ColorDrawable(primaryBackgroundColor)
        }
        image = AppCompatImageView(context).addTo(this).apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                width = LayoutParams.MATCH_CONSTRAINT
                height = LayoutParams.MATCH_CONSTRAINT
            }
            // CENTER_CROP scales the image until it covers both dimensions of the view and trims
            // whatever overflows.
            this.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // Gradient from transparent to the primary background colour
        val bottomFadeView = View(context).addTo(this).apply {
            // A GradientDrawable runs top to bottom by default, so index 0 (transparent) is the
            // top edge and index 1 is the bottom.
            val shaderColor = IntArray(2)
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                gradientType = GradientDrawable.LINEAR_GRADIENT
                shaderColor[0] = context.resolveIntAttribute(R.attr.transparent)
                shaderColor[1] = primaryBackgroundColor
                colors = shaderColor
            }
            layoutParams = (layoutParams as LayoutParams).apply {
                width = LayoutParams.MATCH_CONSTRAINT
                height = LayoutParams.MATCH_CONSTRAINT
            }
        }
        description = ContentDescriptionView(context).addTo(this).apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                width = LayoutParams.MATCH_CONSTRAINT
            }
        }
        progress = ContentProgressView(context).addTo(this).apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                width = LayoutParams.MATCH_CONSTRAINT
            }
        }
        actionBar = ButtonActionBarView(context, eventFlow).addTo(this).apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                width = LayoutParams.MATCH_CONSTRAINT
            }
        }

        // Hero appearance
        val appearance = context.theme.obtainStyledAttributes(
            null,
            R.styleable.heroAppearance,
            R.attr.synopsis_mobileHeroAppearance,
            DEFAULT_VALUE
        )
        // Fraction of the width between the guidelines given to the progress view; it is 1 when
        // the theme leaves it unset.
        val splittingRatio = appearance.getFloat(R.styleable.heroAppearance_splittingRatio, 1f)
        appearance.recycle()

        // Children are clipped to the outline of this view when they are drawn.
        clipToOutline = true

        val constraints = ConstraintSet()
        constraints.clone(this)
        // Image view constraints
        constraints.connect(image.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraints.connect(image.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        constraints.connect(image.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        constraints.connect(image.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        // Background color view constraints
        constraints.connect(backgroundColorView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraints.connect(backgroundColorView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        constraints.connect(backgroundColorView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        constraints.connect(backgroundColorView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        // Bottom fade view constraints
        constraints.connect(bottomFadeView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraints.connect(bottomFadeView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        constraints.connect(bottomFadeView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        constraints.connect(bottomFadeView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        // The fade is tied to all four parent edges but is only half as tall, and bias 1 pushes it
        // to the bottom: in a 600px hero it covers 300px to 600px.
        constraints.setVerticalBias(bottomFadeView.id, 1f)
        constraints.constrainPercentHeight(bottomFadeView.id, 0.5f)
        // Action bar constraints
        constraints.connect(actionBar.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraints.connect(actionBar.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        // Only bottom edges are set for the action bar, progress and description, so the three
        // stack upward from the parent bottom with a 16.dp gap at each step, and each takes its
        // own content height.
        constraints.connect(actionBar.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 16.dp)
        // Description constraints
        constraints.connect(description.id, ConstraintSet.START, leftGuideline.id, ConstraintSet.START, 0)
        constraints.connect(description.id, ConstraintSet.END, rightGuideline.id, ConstraintSet.END, 0)
        constraints.connect(description.id, ConstraintSet.BOTTOM, progress.id, ConstraintSet.TOP, 16.dp)
        // Progress constraints
        constraints.connect(progress.id, ConstraintSet.START, leftGuideline.id, ConstraintSet.START, 0)
        constraints.connect(progress.id, ConstraintSet.END, rightGuideline.id, ConstraintSet.END, 0)
        constraints.connect(progress.id, ConstraintSet.BOTTOM, actionBar.id, ConstraintSet.TOP, 16.dp)
        // Bias 0 holds the progress view against the left guideline when its width is below 100%:
        // with a ratio of 0.5 and 1000px between the guidelines, it is 500px wide and starts at
        // the left one.
        constraints.setHorizontalBias(progress.id, 0f)
        constraints.constrainPercentWidth(progress.id, splittingRatio)

        constraints.applyTo(this)

        // Queues one more layout request on the view's message queue, so it runs only after the
        // constructor has returned.
        post { requestLayout() }
    }

    fun setDataModel(dataModel: HeroRowModel) {
        // Each child gets its part of the hero before the image is loaded.
        description.setDataModel(dataModel.header)
        actionBar.setDataModel(dataModel.actionButtons)
        progress.setDataModel(dataModel.titleModel)
        if (image.tag == null || image.tag.toString() != null) {
            image.tag = null

            // The request asks for the image at the full display width and height, whatever size
            // the hero itself has; displayBounds() is called once for each dimension.
            val imageRequest = ImageRequest(
                url = dataModel.backgroundImageUrl,
                transform = ImageTransformation(
                    0,
                    true,
                    ImageTransformation.Size.Dimensions(
                        displayBounds().width(),
                        displayBounds().height()
                    )
                )
            )
            ImageLoader.load(image, imageRequest)
        }
    }

    private companion object {
        const val DEFAULT_VALUE = 0
    }
}
