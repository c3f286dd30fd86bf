/*
 * Builds a season carousel from a RecyclerView taken from the PlatformProvider's playback
 * listener, a rounded highlight backdrop and left and right gradient fade overlays. All of these
 * are styled from the SeasonCarousel theme attributes and laid out with one ConstraintSet.
 * Properties initialize in declaration order, so the grid exists before the adapter binds to it,
 * and all four children are attached before init builds constraints. Data enters through
 * setDataModel. Focus callbacks map positions back to items through the adapter's current list.
 */
package dk.torletro.synopsis.ui.rows.season.selector

import unnamed.defaultCornerRadius
import unnamed.attachView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.season.selector.item.SeasonSelectorItemDataModel
import dk.torletro.ui.utils.onLayoutParams
import unnamed.GridViewController
import unnamed.PlaybackListener
import unnamed.PlatformProvider
import unnamed.SeasonAdapter
import unnamed.ViewScopeFactory
import unnamed.dp
import unnamed.resolveIntAttribute

@SuppressLint("ViewConstructor")
class SmartTvSeasonSelectorView(
    context: Context,
    recyclerViewFactory: PlatformProvider
) : ConstraintLayout(context) {

    val backdrop: AppCompatImageView = AppCompatImageView(context).apply {
        attachView(this, this@SmartTvSeasonSelectorView)
        // Height 0 means match constraints, so the backdrop takes the grid's height from the links
        // set in init.
        onLayoutParams<ConstraintLayout.LayoutParams> {
            height = 0
        }
        val inset = 8.dp
        setPadding(inset, inset, inset, inset)
    }

    /**
     * The next property casts this object to GridViewController, so construction throws
     * ClassCastException if it is not one.
     */
    val playback: PlaybackListener = recyclerViewFactory.createPlaybackListener(context)

    val grid: RecyclerView = (playback as GridViewController).gridView.apply {
        attachView(this, this@SmartTvSeasonSelectorView)
        // With clipping off, children may draw past the grid's padding and bounds.
        clipChildren = false
        clipToPadding = false
        val inset = 8.dp
        setPadding(inset, inset, inset, inset)
        // Posted so the initial scroll runs later on the main thread's queue rather than during
        // construction.
        post {
            scrollToPosition(DEFAULT_INDEX)
        }
    }

    /**
     * The adapter's callback scrolls the grid to the index it reports, and let binds the adapter
     * to the grid before returning it as the property.
     */
    val adapter = SeasonAdapter { setDefaultSelected(it) }.let {
        grid.adapter = it
        it
    }

    // Create left and right fade image views
    val leftFade = AppCompatImageView(context).apply {
        attachView(this, this@SmartTvSeasonSelectorView)
        onLayoutParams<ConstraintLayout.LayoutParams> {
            width = 0
            height = 0
        }
        val inset = 4.dp
        setPadding(inset, inset, inset, inset)
        // FIT_START pins the theme image to the left edge, and FIT_END does the same on the right
        // for the other fade.
        scaleType = ImageView.ScaleType.FIT_START
        // Hide fade drawables by default
        alpha = 0f
    }

    val rightFade = AppCompatImageView(context).apply {
        attachView(this, this@SmartTvSeasonSelectorView)
        onLayoutParams<ConstraintLayout.LayoutParams> {
            width = 0
            height = 0
        }
        val inset = 4.dp
        setPadding(inset, inset, inset, inset)
        scaleType = ImageView.ScaleType.FIT_END
        // Hide fade drawables by default
        alpha = 0f
    }

    fun createFadeDrawable(color: Int, orientation: GradientDrawable.Orientation): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            gradientType = GradientDrawable.LINEAR_GRADIENT
            // Three evenly spaced colors give solid color over the first half along the
            // orientation and a fade to transparent over the second half.
            colors = intArrayOf(color, color, resolveIntAttribute(R.attr.transparent, context))
            this.orientation = orientation
            // The eight radii are top-left, top-right, bottom-right and bottom-left pairs, so only
            // the solid side's corners are rounded and other orientations stay square.
            cornerRadii = when (orientation) {
                GradientDrawable.Orientation.LEFT_RIGHT -> {
                    floatArrayOf(defaultCornerRadius, defaultCornerRadius, 0f, 0f, 0f, 0f, defaultCornerRadius, defaultCornerRadius)
                }
                GradientDrawable.Orientation.RIGHT_LEFT -> {
                    floatArrayOf(0f, 0f, defaultCornerRadius, defaultCornerRadius, defaultCornerRadius, defaultCornerRadius, 0f, 0f)
                }
                else -> {
                    floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                }
            }
        }
    }

    init {
        // With a null AttributeSet, values come only from the style that the theme assigns to
        // synopsis_seasonSelectorStyle. Every read must come before the recycle call.
        context.theme.obtainStyledAttributes(
            null,
            R.styleable.SeasonCarousel,
            R.attr.synopsis_seasonSelectorStyle,
            0
        ).apply {
            leftFade.setImageDrawable(getDrawable(R.styleable.SeasonCarousel_leftFade))
            rightFade.setImageDrawable(getDrawable(R.styleable.SeasonCarousel_rightFade))

            // Opaque red is used when the theme does not define the attribute.
            val highlightedColor = getColor(R.styleable.SeasonCarousel_highlightedColor, 0xFFFF0000.toInt())
            backdrop.setImageDrawable(GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(highlightedColor)
                cornerRadius = defaultCornerRadius
            })

            val gradientColor = getColor(R.styleable.SeasonCarousel_fadeColor, 0xFFFF0000.toInt())
            // The gradient is the background and the theme drawable is drawn on top of it.
            leftFade.background = createFadeDrawable(gradientColor, GradientDrawable.Orientation.LEFT_RIGHT)
            rightFade.background = createFadeDrawable(gradientColor, GradientDrawable.Orientation.RIGHT_LEFT)
        }.recycle()


        val compound = ConstraintSet()

        // clone copies the children's current layout params and needs every child to have an id.
        compound.clone(this)
        compound.connect(
            grid.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            0
        )
        compound.connect(
            grid.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            0
        )
        // Only the start edge is constrained horizontally, so the grid's own width decides where
        // it ends.
        compound.connect(
            grid.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            0
        )

        // The backdrop shares the grid's top, bottom and start, so its matched height equals the
        // grid's.
        compound.connect(
            backdrop.id,
            ConstraintSet.TOP,
            grid.id,
            ConstraintSet.TOP,
            0
        )

        compound.connect(
            backdrop.id,
            ConstraintSet.BOTTOM,
            grid.id,
            ConstraintSet.BOTTOM,
            0
        )

        compound.connect(
            backdrop.id,
            ConstraintSet.START,
            grid.id,
            ConstraintSet.START,
            0
        )

        // Constrain left fade to start of grid
        compound.connect(leftFade.id, ConstraintSet.TOP, grid.id, ConstraintSet.TOP, 8.dp)
        compound.connect(leftFade.id, ConstraintSet.BOTTOM, grid.id, ConstraintSet.BOTTOM, 8.dp)
        compound.connect(leftFade.id, ConstraintSet.START, grid.id, ConstraintSet.START, (-2).dp)
        // Both sizes are 0, so height fills between the margins and width follows the ratio: a
        // 100dp grid gives a 84dp tall, 126dp wide fade.
        compound.getConstraint(leftFade.id).layout.dimensionRatio = "3:2"

        // Constrain right fade to end of grid
        compound.connect(rightFade.id, ConstraintSet.TOP, grid.id, ConstraintSet.TOP, 8.dp)
        compound.connect(rightFade.id, ConstraintSet.BOTTOM, grid.id, ConstraintSet.BOTTOM, 8.dp)
        compound.connect(rightFade.id, ConstraintSet.END, grid.id, ConstraintSet.END, (-2).dp)
        compound.getConstraint(rightFade.id).layout.dimensionRatio = "3:2"

        compound.applyTo(this)
    }

    fun setOnFocusItemChangeListener(listener: (SeasonSelectorItemDataModel) -> Unit) {
        // Positions reported through onError are resolved against the adapter list current at
        // callback time.
        playback.onError(FocusItemListener(listener, this))
    }

    fun setDefaultSelected(i: Int) {
        grid.scrollToPosition(i)
    }

    fun setDataModel(dataModel: SeasonSelectorDataModel) {
        // Keys are dropped and values keep insertion order, so adapter position i is the i-th
        // inserted item.
        dataModel.items.values.toList()
            .also {
                adapter.submitList(it)
            }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
