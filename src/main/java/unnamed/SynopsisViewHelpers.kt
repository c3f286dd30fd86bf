package unnamed

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup

/**
 * Helpers of the synopsis views built in code (hero buttons, tiles, chips, cast lists).
 */

/** A colour that is [this] while the view is focused and [other] otherwise. */
fun Int.blendWithColor(other: Int): ColorStateList = getFocusColor(this, other)

/** [focused] while the view (or the parent whose state it duplicates) is focused, else [normal]. */
fun getFocusColor(focused: Int, normal: Int): ColorStateList = ColorStateList(
    arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf()),
    intArrayOf(focused, normal)
)

/** The corner radius of the synopsis buttons and cast items. */
val defaultCornerRadius: Float
    get() = 4.dp.toFloat()

/** A stroked button: its outline marks the selection, so the view only takes the selected state. */
var View.isStrokeSelected: Boolean
    get() = isSelected
    set(value) {
        isSelected = value
    }

/** A stroked button still takes focus and clicks; its stroke colour follows the focus. */
fun View.enableStroke() {
    isFocusable = true
    isClickable = true
}

fun View.setFocusableAndClickable(enabled: Boolean) {
    isFocusable = enabled
    isClickable = enabled
}

/** The children draw the focus state of this view (the tile's card border and subtitle colour). */
fun ViewGroup.applyFocusableStyle() {
    descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    for (i in 0 until childCount) {
        getChildAt(i).isDuplicateParentStateEnabled = true
    }
}

/** Sizes the view to its content (isWidth = false) or across its parent's width (isWidth = true). */
fun View.setPercentageDimensions(isWidth: Boolean) {
    val width = if (isWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
    layoutParams = layoutParams?.apply {
        this.width = width
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    } ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/** An empty drawable of the given size: the gap a flexbox divider leaves between items. */
fun spacingDrawable(width: Int, height: Int): Drawable = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    setColor(Color.TRANSPARENT)
    setSize(width, height)
}

/** The gap between cast items: [size] on both axes, [inset] more horizontally. */
fun createDividerDrawable(size: Int, inset: Int): Drawable = spacingDrawable(size + inset, size)

/** Rounds a pixel size to whole pixels. */
fun Float.roundToPx(): Float = kotlin.math.round(this)

fun displayBounds(): Rect = Resources.getSystem().displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }
