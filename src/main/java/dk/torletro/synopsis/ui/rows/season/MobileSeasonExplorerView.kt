/*
 * A single-line season label, centered and using the selectable item background, whose look comes
 * from synopsis_season_explorer_style. Its text is built from the data model's prefix, index and
 * suffix. Any request to set compound drawables keeps only the right drawable, forces it to a
 * drawableSize square, and applies it one message-loop pass later through post.
 */
package dk.torletro.synopsis.ui.rows.season

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import dk.torletro.synopsis.R
import unnamed.MobileSeasonExplorerDataModel
import unnamed.selectableItemBackground

@SuppressLint("ViewConstructor")
class MobileSeasonExplorerView @JvmOverloads internal constructor(
        context: Context
) : androidx.appcompat.widget.AppCompatTextView(
        context,
        null,
        R.attr.synopsis_season_explorer_style
) {

    val centerGravity: Boolean
    private val drawableSize: Int

    init {
        gravity = Gravity.CENTER
        background = context.selectableItemBackground()

        val typedArray = context.theme.obtainStyledAttributes(null, R.styleable.MobileSeasonExplorerAttrs, R.attr.synopsis_season_explorer_style, 0)
        centerGravity = typedArray.getBoolean(R.styleable.MobileSeasonExplorerAttrs_centerGravity, true)
        drawableSize = typedArray.getDimension(R.styleable.MobileSeasonExplorerAttrs_drawableSize, 10f).toInt()
        typedArray.recycle()

        // The end padding shrinks by the drawable gap. With an end padding of 16 px and
        // compoundDrawablePadding of 4 px, the result is 12 px.
        setPadding(
                paddingStart,
                paddingTop,
                paddingEnd - compoundDrawablePadding,
                paddingBottom
        )
    }

    /**
     * The left, top and bottom drawables are dropped. Calls made from the superclass constructor
     * run before drawableSize is assigned, so posting waits until construction has finished and
     * the styled size applies.
     */
    override fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {

        post {
            applyRightDrawable(right)
        }
    }

    private fun applyRightDrawable(right: Drawable?) {
        super.setCompoundDrawables(
                null,
                null,
                right?.apply {
                    bounds = Rect(0, 0, drawableSize, drawableSize)
                },
                null
        )
    }

    fun setDataModel(dataModel: MobileSeasonExplorerDataModel) {
        // With prefix "S", index 2 and suffix "Pilot", the text reads "S2 - Pilot".
        text = "${dataModel.prefix}${dataModel.index} - ${dataModel.suffix}"
    }
}
